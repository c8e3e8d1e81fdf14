/*
 * Runs the simulator end to end and checks its helpers. main, given the example error and trace
 * files, must print thirteen counters, and the four canned scenarios must yield fixed counts. The
 * error-map reader must separate cache entries from redundancy entries, and the state dump must
 * show cacheability per block.
 */
package fenletia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import cache.Cache;
import cache.Erro;
import cache.Erros;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Test;

public class FenleTiaTest {

    @Test
    public void programaImprimeOsContadoresDoExemplo() throws Exception {
        ByteArrayOutputStream saida = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // Output is captured by redirecting System.out. It is restored in finally, so a failing
        // run does not leave later tests writing into the buffer.
        System.setOut(new PrintStream(saida, true));
        try {
            FenleTia.main(new String[] {"exemplo/erros.txt", "exemplo/trace.txt"});
        } finally {
            System.setOut(original);
        }
        String n = System.lineSeparator();
        // Each counter is printed on its own line with the platform separator, including after the
        // last one.
        assertEquals(String.join(n, "Hit = 1", "Miss = 9", "Writeback = 1", "WriteBackForcado = 1",
                "LeituraEspecial = 1", "LeituraCache = 4", "EscritaCache = 227",
                "LeituraCacheRedundante = 70", "EscritaCacheRedundante = 4", "Ciclos = 1226",
                "Incachavel = 1", "EscritaSDRAM = 65", "LeituraSDRAM = 256") + n, saida.toString());
    }

    @Test
    public void cenariosPredefinidos() {
        Cache c = FenleTia.teste1();
        assertEquals(1, c.getHit());
        assertEquals(5, c.getMiss());
        assertEquals(709, c.getCiclos());
        assertEquals(1, c.getWB());
        c = FenleTia.teste2();
        assertEquals(1, c.getHit());
        assertEquals(5, c.getMiss());
        assertEquals(969, c.getCiclos());
        assertEquals(4, c.getWBForcado());
        c = FenleTia.teste3();
        assertEquals(0, c.getHit());
        assertEquals(5, c.getMiss());
        assertEquals(806, c.getCiclos());
        assertEquals(3, c.getcontadorLeituraEspecial());
        c = FenleTia.teste4();
        assertEquals(0, c.getHit());
        assertEquals(5, c.getMiss());
        assertEquals(595, c.getCiclos());
        assertEquals(1, c.getContadorIncachavel());
    }

    @Test
    public void leMapaDeErros() throws Exception {
        File arquivo = File.createTempFile("erros", ".txt");
        arquivo.deleteOnExit();
        Files.writeString(arquivo.toPath(), "0/1/2 31/3/31\n");
        Erros erros = FenleTia.initErro(arquivo.getPath());
        // A line with no semicolon yields two cache entries from its space-separated triples and
        // leaves the redundancy list null.
        assertEquals(2, erros.getErroCache().size());
        assertNull(erros.getErroRed());

        // The semicolon separates cache errors from redundancy errors, and the second line adds no
        // redundancy entry.
        Files.writeString(arquivo.toPath(), "5/2/7;3/1/4\nignorada\n");
        erros = FenleTia.initErro(arquivo.getPath());
        Erro cache = erros.getErroCache().get(0);
        Erro red = erros.getErroRed().get(0);
        assertEquals(1, erros.getErroRed().size());
        assertEquals("5 2 7", cache.toString());
        assertEquals("3 1 4", red.toString());
        // A doubled space between triples makes trataString throw NumberFormatException instead of
        // skipping the gap.
        assertThrows(NumberFormatException.class, () -> FenleTia.trataString("0/0/0  1/1/1"));
    }

    @Test
    public void despejoDoEstadoMostraBlocoIncachavel() {
        String estado = FenleTia.teste4().toString();
        assertTrue(estado.startsWith("Conjunto 0\nBloco 0\n"));
        // indexOf finds the earliest flag, so the false value must belong to the first block
        // printed, and some later block must be cacheable.
        int primeiro = estado.indexOf("Cachavel: ");
        assertTrue(estado.startsWith("Cachavel: false", primeiro));
        assertTrue(estado.indexOf("Cachavel: true") > primeiro);
    }
}
