/*
 * Runs a cache simulation. Errors are read from a file and injected into the cache and into its
 * redundancy, each trace request is sent to the cache, and the cache's counters are printed.
 * Errors must be injected before any request is made. The testeN methods build caches in the same
 * inject-then-request order, but with fixed error positions and addresses.
 */
package fenletia;

import cache.Arquivo;
import cache.Cache;
import cache.Erro;
import cache.Erros;
import cache.Requisicao;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Scanner;

public class FenleTia {

    /**
     * Errors go in set 0, block 0, at words 0, 5, 12 and 15. Every address here maps to set 0:
     * address 16 is word 4 of block address 0, and 4096, 8192, 12288 and 16384 give 32, 64, 96 and
     * 128 after dividing by 128, all 0 mod 32.
     */
    public static Cache teste1() {

        Cache c = new Cache();

        c.inserirErro(0, 0, 0);
        c.inserirErro(0, 0, 5);
        c.inserirErro(0, 0, 12);
        c.inserirErro(0, 0, 15);

        c.requisicaoParaCache(0, false);
        c.requisicaoParaCache(16, true);
        c.requisicaoParaCache(4096, false);
        c.requisicaoParaCache(8192, true);
        c.requisicaoParaCache(12288, false);
        c.requisicaoParaCache(16384, true);

        return c;
    }

    /**
     * Requests 512, 1024, 1536 and 2048 fall in sets 4, 8, 12 and 16, the same sets that received
     * errors. Each of these addresses is word 0 of its block.
     */
    public static Cache teste2() {

        Cache c = new Cache();

        c.inserirErro(0, 0, 0);
        c.inserirErro(4, 0, 5);
        c.inserirErro(8, 0, 12);
        c.inserirErro(8, 0, 13);
        c.inserirErro(12, 0, 15);
        c.inserirErro(16, 0, 0);
        c.inserirErro(16, 0, 5);
        c.inserirErro(16, 0, 12);
        c.inserirErro(16, 0, 15);

        c.requisicaoParaCache(0, false);
        c.requisicaoParaCache(4, false);
        c.requisicaoParaCache(512, false);
        c.requisicaoParaCache(1024, false);
        c.requisicaoParaCache(1536, false);
        c.requisicaoParaCache(2048, true);

        return c;
    }

    /**
     * Uses the same error layout as teste2 but sends writes, so only the first request is a read.
     */
    public static Cache teste3() {

        Cache c = new Cache();

        c.inserirErro(0, 0, 0);
        c.inserirErro(4, 0, 5);
        c.inserirErro(8, 0, 12);
        c.inserirErro(8, 0, 13);
        c.inserirErro(12, 0, 15);
        c.inserirErro(16, 0, 0);
        c.inserirErro(16, 0, 5);
        c.inserirErro(16, 0, 12);
        c.inserirErro(16, 0, 15);

        c.requisicaoParaCache(0, false);
        c.requisicaoParaCache(512, true);
        c.requisicaoParaCache(1024, true);
        c.requisicaoParaCache(1536, true);
        c.requisicaoParaCache(2048, true);

        return c;
    }

    /**
     * The same position, set 0 block 0 word 0, is corrupted in both the cache and the redundancy.
     * Then five writes, all to word 0 of set 0 with different addresses, are sent.
     */
    public static Cache teste4() {

        Cache c = new Cache();

        c.inserirErro(0, 0, 0);
        c.inserirErroRedundancia(0, 0, 0);

        c.requisicaoParaCache(0, true);
        c.requisicaoParaCache(4096, true);
        c.requisicaoParaCache(8192, true);
        c.requisicaoParaCache(12288, true);
        c.requisicaoParaCache(16384, true);

        return c;
    }

    /**
     * Expects space-separated tokens of the form conjunto/bloco/palavra; for example, "0/0/5
     * 4/0/12" yields two Erro entries. A token with fewer than three parts, or an empty token from
     * doubled spaces, throws.
     */
    public static ArrayList<Erro> trataString(String erro) {

        String[] erros = erro.split(" ");
        ArrayList<Erro> arrayDeErros = new ArrayList<>();
        for (String posicao : erros) {
            String[] partes = posicao.split("/");
            int conjunto = Integer.parseInt(partes[0]);
            int bloco = Integer.parseInt(partes[1]);
            int palavra = Integer.parseInt(partes[2]);
            arrayDeErros.add(new Erro(conjunto, bloco, palavra));
        }
        return arrayDeErros;
    }

    /**
     * Only the first line of the file is read. Text before ';' lists the cache errors and text
     * after it lists the redundancy errors, so "0/0/0;0/0/0" fills both lists. Without ';' the
     * redundancy list stays null.
     */
    public static Erros initErro(String path) throws FileNotFoundException {

        String s;
        try (Scanner in = new Scanner(new FileReader(path))) {
            s = in.nextLine();
        }
        String[] erros = s.split(";");
        // trata a string de erros da cache;
        String erroCache = erros[0];
        ArrayList<Erro> red = null;
        ArrayList<Erro> cache = trataString(erroCache);
        if (erros.length > 1) {
            String erroRed = erros[1];
            red = trataString(erroRed);
        }
        return new Erros(cache, red);
    }

    /**
     * args[0] is the error file and args[1] is the trace file.
     */
    public static void main(String[] args) throws FileNotFoundException {

        Cache cache = new Cache();

        String pathErros = args[0];
        String pathTrace = args[1];

        // descobre os erros
        Erros errosInit = initErro(pathErros);
        // insere os erros na cache;

        for (Erro erro : errosInit.getErroCache()) {
            cache.inserirErro(erro.getConjunto(), erro.getBloco(), erro.getPalavra());
        }
        // The null check is needed because initErro returns a null redundancy list when the line
        // has no ';'.
        if (errosInit.getErroRed() != null) {
            for (Erro erro : errosInit.getErroRed()) {
                cache.inserirErroRedundancia(erro.getConjunto(), erro.getBloco(), erro.getPalavra());
            }
        }
        // faz as requisições a cache
        Arquivo trace = new Arquivo(pathTrace);
        Requisicao atual;
        // Only the address and read flag of each parsed request are passed to the cache.
        while (trace.lerArquivo()) {
            atual = trace.getRequisicao();
            cache.requisicaoParaCache(atual.endereco, atual.read);
        }
        trace.close();

        // The counters are printed only after the whole trace has been consumed and the file
        // closed.
        System.out.println("Hit = " + cache.getHit());
        System.out.println("Miss = " + cache.getMiss());
        System.out.println("Writeback = " + cache.getWB());
        System.out.println("WriteBackForcado = " + cache.getWBForcado());
        System.out.println("LeituraEspecial = " + cache.getcontadorLeituraEspecial());
        System.out.println("LeituraCache = " + cache.getLeituraCache());
        System.out.println("EscritaCache = " + cache.getEscritaCache());
        System.out.println("LeituraCacheRedundante = " + cache.getLeituraRedundancia());
        System.out.println("EscritaCacheRedundante = " + cache.getEscritaRedundancia());
        System.out.println("Ciclos = " + cache.getCiclos());
        System.out.println("Incachavel = " + cache.getContadorIncachavel());
        System.out.println("EscritaSDRAM = " + cache.getEscritaSDRAM());
        System.out.println("LeituraSDRAM = " + cache.getLeituraSDRAM());


    }

}
