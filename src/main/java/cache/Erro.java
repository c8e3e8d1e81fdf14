/*
 * Holds the location of a faulty word as set, block and word index; toString prints them
 * space-separated, for example "3 1 17".
 */
package cache;

public class Erro{
	private int conjunto, bloco, palavra;
	public Erro(int conjunto, int bloco, int palavra){
		this.conjunto = conjunto;
		this.bloco = bloco;
		this.palavra = palavra;
	}
	public int getConjunto(){
		return this.conjunto;
	}
	public int getBloco(){
		return this.bloco;
	}
	public int getPalavra(){
		return this.palavra;
	}
	@Override
	public String toString(){
		return this.conjunto + " " +this.bloco +" "+this.palavra;
	}
}
