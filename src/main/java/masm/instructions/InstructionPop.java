/*
 * Matches the bare word pop, case-insensitively with outer whitespace ignored, and emits the one
 * opcode byte 0x70 without inspecting the line again.
 */
package masm.instructions;

import masm.Program;

public class InstructionPop extends Instruction {
  
  public InstructionPop() {
    this.BYTES = 1;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    return clean.toLowerCase().equals("pop");
  }

  public void assemble(String instruction, int line, Program prog) {
    prog.data.write(0x70);
  }
  
  public String toString() {
    return "INSTRUCTION_POP";
  }

}
