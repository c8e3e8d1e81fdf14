/*
 * Splits a byte address into a word index within a 32-word block of 4-byte words, a set index
 * among 32 sets, and the block's first and last word addresses.
 */
package cache;

public class Requisicao {
    public int palavra;
    public int conjunto;
    public long endereco;
    public long limiteSup;
    public long limiteInf;
    public boolean read;

    public Requisicao(long address, boolean read) {
        this.read = read;
        this.palavra = (int) (address / 4) % 32;
        this.endereco = address;
        long aux = address / 128;

        // For a non-negative address both branches give aux mod 32; for example, 4100 gives
        // palavra 1, aux 32, conjunto 0, limiteInf 4096, limiteSup 4220.
        if (aux > 31) {
            aux = aux % 32;
            this.conjunto = (int) aux;
        } else {
            this.conjunto = (int) aux;
        }
        this.limiteInf = address - this.palavra * 4; // limite inferior do bloco
        this.limiteSup = this.limiteInf + 124;  //Limite superior do bloco
    }

}
