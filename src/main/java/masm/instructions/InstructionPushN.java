/*
 * Assembles pushn with one numeric operand into opcode 0x6E followed by the operand as an 8-byte
 * little-endian IEEE double, nine bytes in all.
 */
package masm.instructions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import masm.Program;

public class InstructionPushN extends Instruction {
  
  public InstructionPushN() {
    this.BYTES = 9;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    String[] tokens = clean.split(" ");
    return tokens.length == 2 && tokens[0].toLowerCase().equals("pushn") && this.isNumeric(tokens[1]);
  }

  public void assemble(String instruction, int line, Program prog) {
    String[] tokens = instruction.trim().replaceAll("\\s+"," ").split(" ");
    if (tokens.length == 2 && tokens[0].toLowerCase().equals("pushn") && this.isNumeric(tokens[1])) {
      prog.data.write(0x6E);
      ByteBuffer b = ByteBuffer.allocate(8);
      b.order(ByteOrder.LITTLE_ENDIAN);
      // Example: operand 1 is parsed as 1.0 and written as 00 00 00 00 00 00 F0 3F.
      b.putDouble(Double.parseDouble(tokens[1]));
      prog.data.write(b.array(), 0, 8);
    } else {
      // When the test fails, the line number is printed and nothing is written.
      System.out.println("error on line " + line);
    }
  }
  
  public String toString() {
    return "INSTRUCTION_PUSHN";
  }

}
