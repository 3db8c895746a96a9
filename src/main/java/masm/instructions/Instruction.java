/*
 * Base for each instruction definition: canAssemble tests whether a trimmed source line fits this
 * instruction's syntax, assemble appends its encoding to a Program, and BYTES gives that
 * encoding's size. The protected helpers classify operand tokens as numbers, integers or character
 * literals, and isValidLabel checks label syntax.
 */
package masm.instructions;

import java.text.NumberFormat;
import java.text.ParsePosition;
import java.util.Locale;

import masm.Program;

public abstract class Instruction
{
    public abstract boolean canAssemble(String instruction);
    public abstract void assemble(String instruction, int line, Program prog);

    /**
     * Label offsets are sums of BYTES, so each subclass must set it to exactly the byte count its
     * assemble writes, e.g. 5 for an opcode plus an int.
     */
    public int BYTES = 0;

    /**
     * True only when the parser, using the root locale with grouping off, consumes the whole text:
     * "3.5" and "-2" pass, but "3.5x" and "1,000" fail.
     */
    protected boolean isNumeric(String text)
    {
        NumberFormat formatter = NumberFormat.getInstance(Locale.ROOT);
        formatter.setGroupingUsed(false);
        ParsePosition pos = new ParsePosition(0);
        formatter.parse(text, pos);
        return text.length() == pos.getIndex();
    }

    /**
     * Requires both a successful int parse and a full numeric parse: "42" and "-7" pass, while
     * "4.0" and "2147483648" fail.
     */
    protected boolean isInteger(String text)
    {
        try
        {
            Integer.parseInt(text);
            return isNumeric(text);
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    /**
     * A label is a single token that starts with a colon and has no surrounding whitespace, e.g.
     * ":loop".
     */
    public boolean isValidLabel(String text)
    {
        return text.startsWith(":") && text.split(" ").length == 1 && text.trim().equals(text);
    }

    protected boolean isCharacterLiteral(String text)
    {
        int length = text.length();

        if (text.charAt(0) == '\'' && text.charAt(length-1) == '\'')
        {
            String c = text.substring(1, length-1);
            if (c.equals("\\n") || c.equals("\\t") || c.equals("\\b") || c.equals("\\r") || 
                c.equals("\\f") || c.equals("\\'") || c.equals("\\\"") || c.equals("\\\\") ||
                c.equals("\\s"))
            {
                return true;
            }

            if (c.length() == 1 && c.charAt(0) > 0 && c.charAt(0) < 0x7f)
            {
                return true;
            }
        }
        else if (text.matches("[0-9]+") && isInteger(text) && Integer.parseInt(text) < 0x7f && Integer.parseInt(text) > -1)
        {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 for text it does not recognise, which is also the result for "0".
     */
    protected char getCharacterLiteral(String text)
    {
        if (text.startsWith("'") && text.endsWith("'"))
        {
            String c = text.substring(1, text.length()-1);
            if (text.length() == 3)
            {
                return text.charAt(1);
            }

            if (c.equals("\\n"))
            {
                return '\n';
            }
            if (c.equals("\\t"))
            {
                return '\t';
            }
            if (c.equals("\\b"))
            {
                return '\b';
            }
            if (c.equals("\\r"))
            {
                return '\r';
            }
            if (c.equals("\\f"))
            {
                return '\f';
            }
            if (c.equals("\\'"))
            {
                return '\'';
            }
            if (c.equals("\\\""))
            {
                return '"';
            }
            if (c.equals("\\\\"))
            {
                return '\\';
            }
            if (c.equals("\\s"))
            {
                return ' ';
            }
        }
        else if (text.matches("[0-9]+") && isInteger(text) && Integer.parseInt(text) < 0x7f && Integer.parseInt(text) > -1)
        {
            return (char)Integer.parseInt(text);
        }
        return 0;
    }
}
