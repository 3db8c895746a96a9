/*
 * Tests the masm assembler end to end by launching masm.masm_2 in a child JVM inside a JUnit
 * temporary folder. run builds the command and deletes any old out.m. It stores the merged stdout
 * and stderr in output and the exit status in exitCode, then returns out.m as hex, or null when no
 * file was written. assemble writes the source to test.masm and runs on it. Each test then checks
 * the emitted bytes, the printed trace or the error text.
 */
package masm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs masm as a user does: masm.masm_2 in a child JVM, in a temporary working folder.
 */
public class MasmTest
{
    /**
     * JUnit injects a fresh folder that serves as the child's working directory, so the relative
     * names test.masm and out.m resolve inside it.
     */
    @TempDir
    Path dir;

    /**
     * Both fields are overwritten by each run call, so assertions must read them after the call
     * they describe.
     */
    int exitCode;
    String output;

    private String run(String... args) throws Exception
    {
        List<String> command = new ArrayList<String>();
        // Reusing the running JVM's java binary and class path lets the child load the same
        // compiled masm classes as the test.
        command.add(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java");
        command.add("-cp");
        command.add(System.getProperty("java.class.path"));
        command.add("masm.masm_2");
        command.addAll(List.of(args));

        // Deleting first means a run that writes nothing returns null instead of bytes from an
        // earlier run.
        Files.deleteIfExists(dir.resolve("out.m"));
        // Merging stderr into stdout lets error messages be matched through output.
        Process p = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        // Draining the stream before waitFor keeps the child from blocking on a full pipe.
        output = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        exitCode = p.waitFor();

        Path out = dir.resolve("out.m");
        // HexFormat.of() yields lowercase hex with no separators, the form used in the expected
        // strings.
        return Files.exists(out) ? HexFormat.of().formatHex(Files.readAllBytes(out)) : null;
    }

    private String assemble(String source) throws Exception
    {
        Files.writeString(dir.resolve("test.masm"), source);
        return run("test.masm");
    }

    @Test
    public void assemblesStackNumberAndCharacterInstructions() throws Exception
    {
        String bytes = assemble("// stack, numbers, characters\npushc 'H'\npushc '\\s'\nprintc\n\n   pushn 2.5\n"
                + "pushn -4\nMULTN\nprintn\nemitc 7\nemitn 300\naddn\nsubn\ndivn\ngrow\npop\nptime\nhalt\n");

        assertEquals(0, exitCode, output);
        // The pieces hold 5+9+9+2+5+5+7 = 42 bytes, matching the byte count the assembler prints.
        assertEquals("6348632045" + "6e0000000000000440" + "6e00000000000010c0" + "6d56" + "6507000000" + "762c010000"
                + "61736462707268", bytes);
        assertTrue(output.startsWith("42 bytes\n"), output);
        assertTrue(output.contains("pushn 2.5 -> INSTRUCTION_PUSHN\n"), output);
        assertTrue(output.endsWith("halt -> INSTRUCTION_HALT\ndone\n"), output);
    }

    @Test
    public void resolvesForwardAndBackwardLabels() throws Exception
    {
        String bytes = assemble(":top\npushn 1\njumpe 1 :end\njumpne 2 :top\njumplt 3 :end\njumpgt 4 :top\n"
                + "jumplte 5 :end\njumpgte -6 :top\njump :end\n:end\nhalt\n");

        assertEquals(0, exitCode, output);
        assertTrue(output.contains("LABEL: name - :top | offset - 0\n"), output);
        // Before :end there are 9 bytes for pushn, six 13-byte conditional jumps and a 5-byte
        // jump: 9+78+5 = 92. The final halt brings the total to 93.
        assertTrue(output.contains("LABEL: name - :end | offset - 92\n93 bytes\n"), output);
        assertEquals("6e000000000000f03f" + "74000000000000f03f5c000000" + "66000000000000004000000000"
                + "6c00000000000008405c000000" + "67000000000000104000000000" + "4c00000000000014405c000000"
                + "4700000000000018c000000000" + "6a5c000000" + "68", bytes);
    }

    @Test
    public void assemblesCharacterLiterals() throws Exception
    {
        assertEquals("637a" + "630a" + "6327" + "635c" + "6320" + "6341" + "6309" + "6300" + "637e",
                assemble("pushc 'z'\npushc '\\n'\npushc '\\''\npushc '\\\\'\npushc '\\s'\n"
                        + "pushc 65\npushc 9\npushc 0\npushc 126\n"));

        // Each operand is rejected with the whole line quoted, while 126 in the previous call is
        // accepted.
        for (String line : new String[] { "pushc 127", "pushc -1", "pushc 2.5", "pushc 99999999999", "pushc x" })
        {
            assertEquals(null, assemble(line + "\n"));
            assertFalse(exitCode == 0, output);
            assertEquals("error: unknown instruction '" + line + "'\n", output);
        }
    }

    @Test
    public void assemblesStackSlots() throws Exception
    {
        assertEquals("5302000000" + "5303000000" + "5201000000" + "5204000000",
                assemble("popt 2\npopr 3\npullt 1\npullr 4\n"));
    }

    @Test
    public void reportsMistakes() throws Exception
    {
        // With no arguments the assembler prints only the usage line and exits with 1.
        assertEquals(null, run());
        assertEquals(1, exitCode);
        assertEquals("usage: masm < file>\n", output);

        assertEquals(null, run("missing.masm"));
        assertEquals(1, exitCode);
        assertEquals("error: could not open file\nusage: masm < file>\n", output);

        for (String line : new String[] { "foo 1", "jump nolabel", "emitn 2.5", "pushn 1,000" })
        {
            // The valid halt line first shows that a bad later line still leaves no out.m.
            assertEquals(null, assemble("halt\n" + line + "\n"));
            assertFalse(exitCode == 0, output);
            assertTrue(output.contains("error: unknown instruction '" + line + "'"), output);
        }

        // :x is never defined, so the label check fails and the error is the last line of output.
        assemble("jump :x\nhalt\n");
        assertEquals(1, exitCode);
        assertTrue(output.endsWith("error: cannot jump to invalid label: :x\n"), output);
    }
}
