/*
 * Records a label line, which is a single token starting with a colon, as a JumpAddress. Its tag
 * is the trimmed text and it points at the current output size; no bytes are emitted.
 */
package masm.instructions;

import masm.JumpAddress;
import masm.Program;

public class InstructionLabel extends Instruction {

  public InstructionLabel() {
    this.BYTES = 0;
  }

  public boolean canAssemble(String instruction) {
    String clean = "";
    clean = instruction.trim();
    String[] tokens = clean.split(" ");
    return clean.toLowerCase().startsWith(":") && tokens.length == 1;
  }

  public void assemble(String instruction, int line, Program prog) {
    prog.jumps.add(new JumpAddress(instruction.trim(), prog.data.size()));
  }

  public String toString() {
    return "INSTRUCTION_LABEL";
  }

}
