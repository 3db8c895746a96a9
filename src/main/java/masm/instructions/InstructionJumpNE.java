/*
 * Assembles a three-token jumpne line, made of a numeric operand and then a label, into opcode
 * 0x66. The operand follows as an 8-byte little-endian double, then the label's 4-byte
 * little-endian offset taken from prog.jumps. assemble repeats the token test that canAssemble
 * applies.
 */
package masm.instructions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import masm.JumpAddress;
import masm.Program;

public class InstructionJumpNE extends Instruction {

  public InstructionJumpNE() {
    // 1 opcode byte + 8 double bytes + 4 offset bytes = 13, which matches what assemble writes.
    this.BYTES = 13;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    clean = clean.replaceAll("\\s+"," ");
    String[] tokens = clean.split(" ");
    return tokens.length == 3 && tokens[0].toLowerCase().equals("jumpne") && this.isValidLabel(tokens[2]) && this.isNumeric(tokens[1]);
  }

  public void assemble(String instruction, int line, Program prog) {
    String[] tokens = instruction.trim().replaceAll("\\s+"," ").split(" ");
    if (tokens.length == 3 && tokens[0].toLowerCase().equals("jumpne") && this.isValidLabel(tokens[2]) && this.isNumeric(tokens[1])) {
      prog.data.write(0x66);
      ByteBuffer b = ByteBuffer.allocate(8);
      b.order(ByteOrder.LITTLE_ENDIAN);
      b.putDouble(Double.parseDouble(tokens[1]));
      prog.data.write(b.array(), 0, 8);
      boolean found = false;
      // The first entry whose tag equals the label token wins; if no entry matches, the process
      // exits with status 1.
      for (JumpAddress j : prog.jumps) {
        if (j.tag.equals(tokens[2])) {
          b = ByteBuffer.allocate(4);
          b.order(ByteOrder.LITTLE_ENDIAN);
          b.putInt(j.offset);
          prog.data.write(b.array(), 0, 4);
          found = true;
          break;
        }
      }
      if (!found) {
        System.out.println("error: cannot jump to invalid label: " + tokens[2]);
        System.exit(1);
      }
    } else {
      System.out.println("error on line " + line);
    }
  }

  public String toString() {
    return "INSTRUCTION_JUMPNE";
  }

}
