/*
 * Command-line assembler: it reads one source file, drops blank and comment lines, trims the rest,
 * then makes two passes over the same lines. The first pass, getLabels, sums instruction sizes to
 * record each label's byte offset in a shared Program; the second matches each line to an
 * instruction definition and appends its encoding. The bytes are then written to out.m in the
 * working directory. Any line that no definition accepts stops the program.
 */
package masm;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Scanner;

import masm.instructions.Instruction;
import masm.instructions.InstructionAddN;
import masm.instructions.InstructionDivN;
import masm.instructions.InstructionEmitC;
import masm.instructions.InstructionEmitN;
import masm.instructions.InstructionGrow;
import masm.instructions.InstructionHalt;
import masm.instructions.InstructionJump;
import masm.instructions.InstructionJumpE;
import masm.instructions.InstructionJumpGT;
import masm.instructions.InstructionJumpGTE;
import masm.instructions.InstructionJumpLT;
import masm.instructions.InstructionJumpLTE;
import masm.instructions.InstructionJumpNE;
import masm.instructions.InstructionLabel;
import masm.instructions.InstructionMultN;
import masm.instructions.InstructionNanotime;
import masm.instructions.InstructionPop;
import masm.instructions.InstructionPopR;
import masm.instructions.InstructionPopT;
import masm.instructions.InstructionPrintC;
import masm.instructions.InstructionPrintN;
import masm.instructions.InstructionPullR;
import masm.instructions.InstructionPullT;
import masm.instructions.InstructionPushC;
import masm.instructions.InstructionPushN;
import masm.instructions.InstructionSubN;

public class masm_2
{
    /**
     * These are shared single instances; getInstructionFor returns the first one whose canAssemble
     * accepts a line, so where two definitions could match, their order decides.
     */
    public static Instruction[] instruction_defs =
    { new InstructionPushC(), new InstructionEmitC(), new InstructionPrintC(), new InstructionHalt(),
            new InstructionPushN(), new InstructionEmitN(), new InstructionPrintN(), new InstructionAddN(),
            new InstructionSubN(), new InstructionMultN(), new InstructionDivN(), new InstructionLabel(),
            new InstructionJump(), new InstructionJumpE(), new InstructionJumpNE(), new InstructionJumpLT(),
            new InstructionJumpGT(), new InstructionJumpLTE(), new InstructionJumpGTE(), new InstructionNanotime(),
            new InstructionGrow(), new InstructionPop(), new InstructionPopT(), new InstructionPullT(),
            new InstructionPopR(), new InstructionPullR() };

    public masm_2()
    {
    }

    /**
     * Prints the usage line and exits with status 1, so callers never continue past it.
     */
    public static void usage()
    {
        System.out.println("usage: masm < file>");
        System.exit(1);
    }

    /**
     * Returns null when no definition matches; both passes treat that as fatal.
     */
    public static Instruction getInstructionFor(String inst)
    {
        for (Instruction i : instruction_defs)
        {
            if (i.canAssemble(inst))
            {
                return i;
            }
        }

        return null;
    }

    /**
     * Drops lines whose trimmed text starts with "//"; a comment after code on the same line is
     * left in place.
     */
    public static void removeComments(ArrayList<String> code)
    {
        ArrayList<String> marked = new ArrayList<String>();

        for (String line : code)
        {
            if (!line.trim().startsWith("//"))
            {
                continue;
            }

            marked.add(line);
        }

        code.removeAll(marked);
    }

    /**
     * Replaces each line with its trimmed copy in place, keeping order, so recorded label text
     * matches the trimmed tokens that jump instructions look up.
     */
    public static void removeExtraWhitespace(ArrayList<String> code)
    {
        ArrayList<String> cleaned = new ArrayList<String>();
        for (String line : code)
        {
            cleaned.add(line.trim());
        }

        code.clear();
        for (String line : cleaned)
        {
            code.add(line);
        }
    }

    public static void main(String[] args)
    {
        if (args.length != 1)
        {
            usage();
        }

        ArrayList<String> program = new ArrayList<String>();
        Program bytecode = new Program();

        try
        {
            program = loadFile(args[0]);
        }
        catch (IOException e)
        {
            System.out.println("error: could not open file");
            usage();
        }

        removeComments(program);
        removeExtraWhitespace(program);

        // Must run before the assembly loop, because jump instructions resolve labels that may
        // appear later in the file.
        getLabels(program, bytecode);

        // Counts cleaned lines from 0, so the number in error messages skips blank and comment
        // lines and is not the source line number.
        int line = 0;
        for (String instruction : program)
        {
            Instruction i = getInstructionFor(instruction);

            if (i == null)
            {
                System.out.println("error: unknown instruction - " + instruction);
                System.exit(1);
            }

            System.out.println(instruction + " -> " + i.toString());
            i.assemble(instruction, line, bytecode);

            ++line;
        }

        bytecode.writeToFile("out.m");
        System.out.println("done");
    }

    public static ArrayList<String> loadFile(String path) throws IOException
    {
        ArrayList<String> prog = new ArrayList<String>();
        Scanner file = new Scanner(new File(path));

        // hasNext looks for a token, so reading stops once only whitespace remains; such lines
        // would be dropped anyway.
        while (file.hasNext())
        {
            String line = file.nextLine();
            if (line.replaceAll("\\s+", "").equals(""))
            {
                // this is an empty line
                continue;
            }

            prog.add(line);
        }

        file.close();
        return prog;
    }

    public static void getLabels(ArrayList<String> code, Program prog)
    {
        // Running total of BYTES for non-label lines; a label adds nothing and records the current
        // total, so after "emitn 5" and "halt" the next label gets offset 6.
        int offset = 0;
        for (String s : code)
        {
            Instruction i = getInstructionFor(s);
            if (i == null)
            {
                System.out.println("error: unknown instruction '" + s + "'");
                System.exit(-1);
            }

            // Labels are recognised by the text their definition's toString returns.
            if (i.toString().equals("INSTRUCTION_LABEL"))
            {
                System.out.println("LABEL: name - " + s + " | offset - " + offset);
                prog.jumps.add(new JumpAddress(s, offset));
            }
            else
            {
                offset += i.BYTES;
            }
        }
        System.out.println(offset + " bytes");
    }
}
