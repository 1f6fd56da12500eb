/*
 * Runs two programs' main methods and checks that they complete; the first must print exactly Hi.
 */
package WelriVik;

import WelriVik.Protocols.Crypto.GenerateKeyFile;
import WelriVik.WelriVikAlpha2020_10.TestSameLaunch;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

public class ProgramsTest{
    @Test
    public void testSameLaunchPrintsHi() throws Exception{
        PrintStream out=System.out;
        ByteArrayOutputStream printed=new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try{
            TestSameLaunch.main(new String[0]);
        }finally{
            // Restored in finally so later tests print normally even if main throws.
            System.setOut(out);
        }
        // trim discards surrounding whitespace such as a trailing line break.
        assertEquals("Hi",printed.toString().trim());
    }

    @Test
    public void generateKeyFileReadsShippedKeyset() throws Exception{
        // Passes as long as main throws nothing.
        GenerateKeyFile.main(new String[0]);
    }
}
