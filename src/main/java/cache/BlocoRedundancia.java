/*
 * Groups 32 redundancy word slots for one block position. ConjuntoRedundancia writes a word by
 * index together with its owner tag, and leituraEspecialNoBloco frees every slot that holds a
 * given tag.
 */
package cache;

public class BlocoRedundancia {
	private PalavrasRedundancia palavras[] = new PalavrasRedundancia[32];
	public BlocoRedundancia(){
		for(int i = 0; i < 32; i++)
			palavras[i] = new PalavrasRedundancia();
	}
	public void leituraEspecialNoBloco(int tag){
		for(int i =0; i < 32; i++){
			palavras[i].leituraEspecial(tag);
		}
	}
	public PalavrasRedundancia getPalavra(int index){
		return palavras[index];
	}
	public PalavrasRedundancia[] getPalavras(){
		return this.palavras;
	}
	public int getTagFromAWord(int palavra){
		return this.palavras[palavra].getTag();
	}
	public void writeAWord(int palavra, int tag){
		this.palavras[palavra].writeAWord(tag);
	}
	@Override
	public String toString(){
		String s = "";
		int i = 0;
		for(PalavrasRedundancia palavra : palavras){
			// Each line reads as index, validity and tag, for example "5 - true 3".
			s += ""+i+" - "+palavra.isValid()+" "+palavra.getTag()+"\n";
			i++;
		}
		return s;
	}
}
