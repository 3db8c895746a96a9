/*
 * Emits opcode byte 0x56 for a line whose sole token is printn, compared case-insensitively after
 * trimming.
 */
package masm.instructions;

import masm.Program;

public class InstructionPrintN extends Instruction {
  
  public InstructionPrintN() {
    this.BYTES = 1;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    String[] tokens = clean.split(" ");
    return tokens.length == 1 && tokens[0].toLowerCase().equals("printn");
  }

  public void assemble(String instruction, int line, Program prog) {
    String[] tokens = instruction.trim().replaceAll("\\s+"," ").split(" ");
    // Repeats the test from canAssemble, so a line that passed it writes exactly the one byte that
    // BYTES declares; otherwise only the line number is printed.
    if (tokens.length == 1 && tokens[0].toLowerCase().equals("printn")) {
      prog.data.write(0x56);
    } else {
      System.out.println("error on line " + line);
    }
  }
  
  public String toString() {
    return "INSTRUCTION_PRINTN";
  }

}
