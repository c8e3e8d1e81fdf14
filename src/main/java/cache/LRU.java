/*
 * Keeps the access order of a set's four blocks, oldest at index 0 and most recent last, with -1
 * marking unused slots. atualizaLRU records an access and getBlocoFromLru returns the eviction
 * candidate.
 */
package cache;

public class LRU {
	private int[] traceLRU = new int[4];
	public LRU(){
		for(int i = 0; i < 4; i++)
			traceLRU[i] = -1;
	}
	public int[] getTraceLRU(){
		return this.traceLRU;
	}
	private boolean isCheio(){
		for(int i = 0; i < 4; i++){
			if(traceLRU[i] == -1) return false;
		}
		return true;
	}
	private int getIndexFromBloco(int num_bloco){
		for(int i = 0; i < 4; i++){
			if(traceLRU[i] == num_bloco) return i;
		}
		return -1;
	}

	private boolean containsBloco(int num_bloco){
		for(int i = 0; i < 4; i++){
			if(traceLRU[i] == num_bloco) return true;
		}
		return false;
	}
	/**
	 * Shifts the later entries left up to an empty slot or the end, then puts the block in the
	 * last occupied position: [0,1,2,-1] accessing index 0 gives [1,2,0,-1].
	 */
	private void atualizaTraceLRU(int indexDoAcesso){
		int bloco = traceLRU[indexDoAcesso];
		while(indexDoAcesso < 3 && traceLRU[indexDoAcesso] != -1){
			traceLRU[indexDoAcesso] = traceLRU[indexDoAcesso+1];
			indexDoAcesso++;
		}
		traceLRU[indexDoAcesso-1] = bloco;
		
	}
	private void insereNoFinal(int numBloco){
		for(int i = 0; i < 4; i++){
			if(this.traceLRU[i] == -1) {
				this.traceLRU[i] = numBloco;
				return;
			}
		}
	}
	/**
	 * A known block in a partly filled trace moves to the end, and a new block takes the first
	 * empty slot. In a full trace the block is shifted out and placed at index 3, so [0,1,2,3]
	 * accessing 1 gives [0,2,3,1].
	 */
	public void atualizaLRU(int bloco){
		if(isCheio() == false && containsBloco(bloco)){
			atualizaTraceLRU(getIndexFromBloco(bloco));
			return;
		}
		else if(isCheio() == false){
			insereNoFinal(bloco);
			return;
		}
		else{
			int indiceBloco = 0;
			while(indiceBloco < 4 && traceLRU[indiceBloco] != bloco){
				indiceBloco ++;
			}
			while(indiceBloco < 3){
				traceLRU[indiceBloco] = traceLRU[indiceBloco+1];
				indiceBloco++;
			}
			traceLRU[3] = bloco;
		}
	
	}
	/**
	 * Returns -1 while the trace is empty.
	 */
	public int getBlocoFromLru(){
		return traceLRU[0];
	}
	@Override
	public String toString(){
		String s="[";
		for(int i = 0; i < 4; i++){
			s+= traceLRU[i] +",";
		}
		s+="]\n";
		return s;
	}
}
