/*
 * Assembles ADDN, which takes no operand, into a single opcode byte.
 */
package masm.instructions;

import masm.Program;

/**
 * ADDN
 */
public class InstructionAddN extends Instruction
{

    public InstructionAddN()
    {
        BYTES = 1;
    }

    @Override
    public boolean canAssemble(String instruction)
    {
        // After trimming and collapsing whitespace, the whole line must equal "addn" in any case,
        // so a line with an operand fails.
        String clean = "";
        clean = instruction.trim();
        clean = clean.replaceAll("\\s+", " ");
        return clean.toLowerCase().equals("addn");
    }

    @Override
    public void assemble(String instruction, int line, Program prog)
    {
        prog.data.write(0x61);
    }

    @Override
    public String toString()
    {
        return "INSTRUCTION_ADDN";
    }
}
