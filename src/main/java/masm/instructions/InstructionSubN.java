/*
 * Matches the bare word subn, case-insensitively after trimming, and emits the single opcode byte
 * 0x73; assemble does not re-check the line.
 */
package masm.instructions;

import masm.Program;

public class InstructionSubN extends Instruction {
  
  public InstructionSubN() {
    this.BYTES = 1;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    return clean.toLowerCase().equals("subn");
  }

  public void assemble(String instruction, int line, Program prog) {
    prog.data.write(0x73);
  }
  
  public String toString() {
    return "INSTRUCTION_SUBN";
  }

}
