/*
 * Groups four BlocoRedundancia, one per block position of a set, and forwards word-level queries
 * and writes to the block chosen by index.
 */
package cache;

public class ConjuntoRedundancia {
	private BlocoRedundancia[] blocosRed = new BlocoRedundancia[4];
	public ConjuntoRedundancia(){
		for(int i = 0; i < 4; i++)
			blocosRed[i] =new BlocoRedundancia();
	}
	public BlocoRedundancia[] getBlocos(){
		return this.blocosRed;
	}
	public boolean hasErroInPalavra(int bloco, int palavra){
		return this.blocosRed[bloco].getPalavra(palavra).hasError();
	}
	public boolean isPalavraValida(int bloco, int palavra){
		return this.blocosRed[bloco].getPalavras()[palavra].isValid();
	}
	public Integer getTagFromPalavra(int bloco, int palavra){
		return this.blocosRed[bloco].getTagFromAWord(palavra);
	}
	/**
	 * The arguments are reordered because BlocoRedundancia takes the word index before the tag.
	 */
	public void writeAWord(int tag, int bloco, int palavra){
		this.blocosRed[bloco].writeAWord(palavra, tag);
	}
}
