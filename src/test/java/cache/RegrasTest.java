/*
 * Checks single pieces of the cache in isolation: how an address splits into word, set and block
 * bounds, the hit range of an allocated block, LRU ordering, the redundancy store's tags and error
 * marks, and trace-file parsing. Each test builds its own objects, so no state is shared between
 * tests.
 */
package cache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class RegrasTest {

    @Test
    public void mapeamentoDoEnderecoEFaixaDoHit() {
        // The expected values imply 4-byte words and 128-byte blocks. 4100 is 4 bytes past the
        // block start 4096, so it is word 1. 4220 is the start of the block's last word, which is
        // why 4223 still hits and 4224 does not.
        Requisicao req = new Requisicao(4100, true);
        assertEquals(1, req.palavra);
        assertEquals(0, req.conjunto);
        assertEquals(4096, req.limiteInf);
        assertEquals(4220, req.limiteSup);
        Conjunto c = new Conjunto();
        c.alocarBloco(req, 0);
        assertTrue(c.verificaHit(new Requisicao(4096, true)));
        assertTrue(c.verificaHit(new Requisicao(4223, true)));
        assertFalse(c.verificaHit(new Requisicao(4224, true)));
    }

    @Test
    public void lruMoveOAcessadoParaOFim() {
        LRU lru = new LRU();
        lru.atualizaLRU(2);
        lru.atualizaLRU(0);
        lru.atualizaLRU(2);
        // Empty slots read -1, and touching 2 again moves it behind 0 instead of adding a second
        // copy.
        assertArrayEquals(new int[] {0, 2, -1, -1}, lru.getTraceLRU());
        lru.atualizaLRU(1);
        lru.atualizaLRU(3);
        lru.atualizaLRU(2);
        assertArrayEquals(new int[] {0, 1, 3, 2}, lru.getTraceLRU());
        lru.atualizaLRU(7);
        // With all four slots full, 7 takes the place of 2, the last entry, and getBlocoFromLru
        // reports the value at index 0.
        assertArrayEquals(new int[] {0, 1, 3, 7}, lru.getTraceLRU());
        assertEquals(0, lru.getBlocoFromLru());
    }

    @Test
    public void redundanciaDobraOConjuntoEGuardaATag() {
        Redundancia r = new Redundancia();
        Requisicao conjunto13 = new Requisicao(13 * 128, false);
        // Addresses 13*128, 5*128 and 9*128 all land in redundancy set 1. The first write finds an
        // empty slot and returns null, and the next one returns the displaced tag 13.
        assertNull(r.escreverPalavraNaRedMiss(conjunto13, 0));
        assertTrue(r.toString().contains("Conjunto 1\nBloco 0\n0 - true 13\n"));
        assertEquals(Integer.valueOf(13), r.escreverPalavraNaRedMiss(new Requisicao(5 * 128, false), 0));
        r.inserirErro(1, 0, 0);
        // Once inserirErro(1, 0, 0) has been applied, this write returns -1, and the final dump
        // shows that word 0 keeps tag 5.
        assertEquals(Integer.valueOf(-1), r.escreverPalavraNaRedMiss(conjunto13, 0));
        r.escreverPalavraNaRedMiss(new Requisicao(13 * 128 + 4, false), 0);
        r.escreverPalavraNaRedMiss(new Requisicao(9 * 128 + 8, false), 0);
        r.leituraEspecial(13, 1, 0);
        assertTrue(r.toString().contains("Conjunto 1\nBloco 0\n0 - true 5\n1 - false -1\n2 - true 9\n"));
    }

    @Test
    public void arquivoDeTraceLeUmaRequisicaoPorLinha() throws Exception {
        File trace = File.createTempFile("trace", ".txt");
        trace.deleteOnExit();
        Files.writeString(trace.toPath(), "r4096\nw8\n");
        Arquivo arquivo = new Arquivo(trace.getPath());
        assertTrue(arquivo.lerArquivo());
        Requisicao leitura = arquivo.getRequisicao();
        assertEquals(4096, leitura.endereco);
        assertTrue(leitura.read);
        Requisicao escrita = arquivo.getRequisicao();
        assertEquals(8, escrita.endereco);
        assertFalse(escrita.read);
        assertFalse(arquivo.lerArquivo());
    }
}
