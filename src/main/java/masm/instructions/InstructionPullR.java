package masm.instructions;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import masm.Program;

public class InstructionPullR extends Instruction
{
	public InstructionPullR()
	{
		// Five bytes: the opcode byte followed by a four-byte integer operand.
		this.BYTES = 5;
	}

	@Override
	public boolean canAssemble(String instruction)
	{
		String clean = "";
		
		// trim instruction and then remove excess whitespace
		clean = instruction.trim();
		clean = clean.replaceAll("\\s+"," ");

		// split instruction into command and operands
		String[] tokens = clean.split(" ");

		// check to see if the instruction matches
		if(tokens.length == 2 && tokens[0].toLowerCase().equals("pullr") && isInteger(tokens[1]))
		{
			return true;
		}

		// if it doesnt match return false.
		return false;
	}

	/**
	 * Uses the same match as canAssemble; if they drift apart, lines accepted there print an error
	 * here.
	 */
	@Override
	public void assemble(String instruction, int line, Program prog)
	{
		// trim and remove excess whitespace
		String[] tokens = instruction.trim().replaceAll("\\s+"," ").split(" ");

		// check to see if the instruction matches
		if(tokens.length == 2 && tokens[0].toLowerCase().equals("pullr") && isInteger(tokens[1]))
		{
			prog.data.write(0x52);

			ByteBuffer b = ByteBuffer.allocate(4); 
			// Little-endian order puts the low byte first, so "pullr 258" emits 52 02 01 00 00.
			b.order(ByteOrder.LITTLE_ENDIAN);
			b.putInt(Integer.parseInt(tokens[1]));

			prog.data.write(b.array(), 0, 4);
		}

		// if it doesnt match, error
		else
		{
			System.out.println("error on line " + line);
		}
	}

	@Override
	public String toString()
	{
		return "INSTRUCTION_PULLR";
	}
}
