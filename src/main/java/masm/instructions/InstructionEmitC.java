/*
 * Assembles EMITC with one integer operand into five bytes: the opcode, then the operand as a
 * little-endian 32-bit int.
 */
package masm.instructions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import masm.Program;

public class InstructionEmitC extends Instruction
{

    public InstructionEmitC()
    {
        BYTES = 5;
    }

    @Override
    public boolean canAssemble(String instruction)
    {
        // Accepts exactly two tokens after whitespace is collapsed, the second within int range,
        // so "emitc 3.5" and extra operands are rejected.
        String clean = "";
        clean = instruction.trim();
        clean = clean.replaceAll("\\s+", " ");
        String[] tokens = clean.split(" ");
        if (tokens.length == 2) 
        {
            return tokens[0].toLowerCase().equals("emitc") && isInteger(tokens[1]);
        }

        return false;
    }

    @Override
    public void assemble(String instruction, int line, Program prog)
    {
        // Repeats the canAssemble checks; on a mismatch it prints an error with the line number,
        // writes nothing, and lets assembly continue.
        String clean = "";
        clean = instruction.trim();
        clean = clean.replaceAll("\\s+", " ");
        String[] tokens = clean.split(" ");
        if (tokens.length == 2)
        {
            if (tokens[0].toLowerCase().equals("emitc") && isInteger(tokens[1]))
            {
                prog.data.write(0x65);

                // For "emitc 65" the buffer holds 41 00 00 00, lowest byte first.
                ByteBuffer b = ByteBuffer.allocate(4);
                b.order(ByteOrder.LITTLE_ENDIAN);
                b.putInt(Integer.parseInt(tokens[1]));

                prog.data.write(b.array(), 0, 4);
            }
            else
            {
                System.out.println("error on line " + line);
            }
        }
        else
        {  
            System.out.println("error on line " + line);
        }
    }

    @Override
    public String toString()
    {
        return "INSTRUCTION_EMITC";
    }
}
