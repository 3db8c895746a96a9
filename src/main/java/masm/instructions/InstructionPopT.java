/*
 * Assembles popt with one integer operand into opcode 0x53 followed by the operand as a 4-byte
 * little-endian int, five bytes in all as BYTES records. assemble repeats the test from
 * canAssemble; if the test fails, it prints the line number and writes nothing.
 */
package masm.instructions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import masm.Program;

public class InstructionPopT extends Instruction {
  
  public InstructionPopT() {
    this.BYTES = 5;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    String[] tokens = clean.split(" ");
    return tokens.length == 2 && tokens[0].toLowerCase().equals("popt") && this.isInteger(tokens[1]);
  }

  public void assemble(String instruction, int line, Program prog) {
    String[] tokens = instruction.trim().replaceAll("\\s+"," ").split(" ");
    if (tokens.length == 2 && tokens[0].toLowerCase().equals("popt") && this.isInteger(tokens[1])) {
      prog.data.write(0x53);
      ByteBuffer b = ByteBuffer.allocate(4);
      b.order(ByteOrder.LITTLE_ENDIAN);
      // Example: popt 1 writes 0x53 then 01 00 00 00.
      b.putInt(Integer.parseInt(tokens[1]));
      prog.data.write(b.array(), 0, 4);
    } else {
      System.out.println("error on line " + line);
    }
  }
  
  public String toString() {
    return "INSTRUCTION_POPT";
  }

}
