/*
 * Assembles DIVN, which takes no operand, into a single opcode byte.
 */
package masm.instructions;

import masm.Program;

/**
 * DIVN
 */
public class InstructionDivN extends Instruction
{
    public InstructionDivN()
    {
        BYTES = 1;
    }

    @Override
    public boolean canAssemble(String instruction)
    {
        // After trimming and collapsing whitespace, the whole line must equal "divn" in any case,
        // so a line with an operand fails.
        String clean = "";
        clean = instruction.trim();
        clean = clean.replaceAll("\\s+", " ");
        return clean.toLowerCase().equals("divn");
    }

    @Override
    public void assemble(String instruction, int line, Program prog)
    {
        prog.data.write(0x64);
    }

    @Override
    public String toString()
    {
        return "INSTRUCTION_DIVN";
    }
}
