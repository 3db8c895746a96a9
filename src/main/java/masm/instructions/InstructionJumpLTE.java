/*
 * Assembles JUMPLTE, which takes a numeric value and then a label, into thirteen bytes: the
 * opcode, the value as a little-endian 8-byte double, then the label's offset from prog.jumps as a
 * little-endian 4-byte int.
 */
package masm.instructions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import masm.JumpAddress;
import masm.Program;

/**
 * InstructionJumpLTE
 */
public class InstructionJumpLTE extends Instruction
{
    public InstructionJumpLTE()
    {
        BYTES = 13;
    }

    @Override
    public boolean canAssemble(String instruction)
    {
        // Needs exactly three tokens in value-then-label order; the value only has to pass
        // isNumeric, so fractions like "2.5" are accepted.
        String clean = "";
        clean = instruction.trim();
        clean = clean.replaceAll("\\s+", " ");
        String[] tokens = clean.split(" ");
        if (tokens.length == 3) 
        {
            return tokens[0].toLowerCase().equals("jumplte") && isValidLabel(tokens[2]) && isNumeric(tokens[1]);
        }

        return false;
    }

    @Override
    public void assemble(String instruction, int line, Program prog)
    {
        String clean = "";
        clean = instruction.trim();
        clean = clean.replaceAll("\\s+", " ");
        String[] tokens = clean.split(" ");
        if (tokens.length == 3)
        {
            if (tokens[0].toLowerCase().equals("jumplte") && isValidLabel(tokens[2]) && isNumeric(tokens[1]))
            {
                prog.data.write(0x4c);

                // putDouble fills bytes 0-7 and advances the position, so putInt lands in bytes
                // 8-11; for "jumplte 4 :far" with :far at 255, the tail is 00 00 00 00 00 00 10 40
                // FF 00 00 00.
                ByteBuffer b = ByteBuffer.allocate(12);
                b.order(ByteOrder.LITTLE_ENDIAN);
                
                b.putDouble(Double.parseDouble(tokens[1]));

                boolean found = false;

                for (JumpAddress j : prog.jumps)
                {
                    if (j.tag.equals(tokens[2]))
                    {
                        b.putInt(j.offset);
                        prog.data.write(b.array(), 0, 12);
                        found = true;
                        break;
                    }
                }

                // A missing label exits with status 1 after only the opcode byte has been written.
                if (!found)
                {
                    System.out.println("error: cannot jump to invalid label: " + tokens[2]);
                    System.exit(1);
                }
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
        return "INSTRUCTION_JUMPLTE";
    }
}
