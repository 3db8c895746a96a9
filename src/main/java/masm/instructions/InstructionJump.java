/*
 * Assembles JUMP with a label operand into five bytes: the opcode, then the label's offset as a
 * little-endian 32-bit int. Offsets come from prog.jumps, so getLabels must have filled it before
 * assemble runs, which is why labels defined later in the file still resolve.
 */
package masm.instructions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import masm.JumpAddress;
import masm.Program;

/**
 * InstructionJump
 */
public class InstructionJump extends Instruction
{
    public InstructionJump()
    {
        BYTES = 5;
    }

    @Override
    public boolean canAssemble(String instruction)
    {
        // Needs exactly two tokens, the second a colon-prefixed label.
        String clean = "";
        clean = instruction.trim();
        clean = clean.replaceAll("\\s+", " ");
        String[] tokens = clean.split(" ");
        if (tokens.length == 2) 
        {
            return tokens[0].toLowerCase().equals("jump") && isValidLabel(tokens[1]);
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
        if (tokens.length == 2)
        {
            if (tokens[0].toLowerCase().equals("jump") && isValidLabel(tokens[1]))
            {
                prog.data.write(0x6a);

                ByteBuffer b = ByteBuffer.allocate(4);
                b.order(ByteOrder.LITTLE_ENDIAN);
                
                boolean found = false;

                // The token must equal a recorded label's text, and the first match wins, so a
                // duplicated label resolves to its earliest offset; for example, ":end" at offset
                // 14 becomes 0E 00 00 00.
                for (JumpAddress j : prog.jumps)
                {
                    if (j.tag.equals(tokens[1]))
                    {
                        b.putInt(j.offset);
                        prog.data.write(b.array(), 0, 4);
                        found = true;
                        break;
                    }
                }

                // An undefined label is fatal and exits with status 1, while a syntax mismatch
                // below only prints a message.
                if (!found)
                {
                    System.out.println("error: cannot jump to invalid label: " + tokens[1]);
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
        return "INSTRUCTION_JUMP";
    }
}
