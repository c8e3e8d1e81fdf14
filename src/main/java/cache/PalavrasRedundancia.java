/*
 * One redundancy word slot with a valid flag, the tag it was written with, and a fault flag;
 * writeAWord claims it and leituraEspecial frees it on a matching tag.
 */
package cache;

public class PalavrasRedundancia {
	private boolean validade;
	private int tag;
	private boolean erro;
	public PalavrasRedundancia(){
		validade = false;
		erro = false;
		tag = 0;
	}
	public void leituraEspecial(int tag){
		if(this.tag == tag){
			this.validade = false;
			// A tag of -1 stops later special reads for the same tag from matching; a
			// never-written slot holds tag 0.
			this.tag = -1;
		}
	}
	public void inserirErro(){
		this.erro = true;
	}
	public boolean hasError(){
		return this.erro;
	}
	public int getTag(){
		return this.tag;
	}
	public boolean isValid(){
		return this.validade;
	}
	public void writeAWord(int tag){
		this.validade = true;
		this.tag = tag;
	}
}
