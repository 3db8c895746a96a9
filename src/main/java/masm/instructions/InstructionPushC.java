/*
 * Assembles pushc with one character-literal operand into opcode 0x63 plus one more byte from
 * getCharacterLiteral, two bytes in all.
 */
package masm.instructions;

import masm.Program;

public class InstructionPushC extends Instruction {
  
  public InstructionPushC() {
    this.BYTES = 2;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    String[] tokens = clean.split(" ");
    return tokens.length == 2 && tokens[0].toLowerCase().equals("pushc") && this.isCharacterLiteral(tokens[1]);
  }

  public void assemble(String instruction, int line, Program prog) {
    String[] tokens = instruction.trim().replaceAll("\\s+"," ").split(" ");
    if (tokens.length == 2 && tokens[0].toLowerCase().equals("pushc") && this.isCharacterLiteral(tokens[1])) {
      prog.data.write(0x63);
      // Only one byte is reserved for the operand, which matches BYTES = 2.
      prog.data.write(this.getCharacterLiteral(tokens[1]));
    } else {
      // A line that fails the token test writes no bytes and prints its line number.
      System.out.println("error on line " + line);
    }
  }
  
  public String toString() {
    return "INSTRUCTION_PUSHC";
  }

}
