/*
 * Matches the bare word multn, case-insensitively and with whitespace ignored, and emits the
 * single opcode byte 0x6D.
 */
package masm.instructions;

import masm.Program;

public class InstructionMultN extends Instruction {
  
  public InstructionMultN() {
    this.BYTES = 1;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    return clean.toLowerCase().equals("multn");
  }

  public void assemble(String instruction, int line, Program prog) {
    // Writes the opcode without re-checking the line, unlike the instructions that take operands.
    prog.data.write(0x6D);
  }
  
  public String toString() {
    return "INSTRUCTION_MULTN";
  }

}
