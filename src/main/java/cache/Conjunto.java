/*
 * Models one 4-way set: four Bloco objects, a round-robin pointer that Cache uses while a block is
 * free, and an LRU trace used once the set is full. verificaHit both answers and records an
 * access, updating LRU and dirtiness. alocarBloco and desalocaBloco change block state on refill
 * and eviction.
 */
package cache;

import java.util.ArrayList;

public class Conjunto {
	private Bloco[] blocosDoConjunto;
	private int RR = 0;
	public LRU lru = new LRU();
	public Conjunto(){
		blocosDoConjunto = new Bloco[4];
		for(int i = 0; i < 4; i++)
			blocosDoConjunto[i] = new Bloco();
	}
	public boolean isBlocoOcupado(int num_bloco){
		return blocosDoConjunto[num_bloco].isValido();
	}
	/**
	 * Lets Cache keep each displaced tag only once.
	 */
	public boolean arrayHasTheValue(ArrayList<Integer> v, Integer num){
		for(Integer integer : v){
			if(integer == num) return true;
		}
		return false;
	}
	public int getRR(){
		return RR;
	}
	public LRU getLRU(){
		return lru;
	}

	/**
	 * Only validity and dirtiness are cleared; the address range and fault flags stay, so faults
	 * persist across refills.
	 */
	public void desalocaBloco(int numBloco){
		blocosDoConjunto[numBloco].setValidadeDoBloco(false);
		blocosDoConjunto[numBloco].setSujeira(false);
	}
	/**
	 * A block filled by a write miss starts dirty, and its address range is copied from the
	 * request.
	 */
	public void alocarBloco(Requisicao req, int numBloco){
		blocosDoConjunto[numBloco].setSujeira(!req.read);
		blocosDoConjunto[numBloco].setValidadeDoBloco(true);
		blocosDoConjunto[numBloco].setLimitesDoBloco(req.limiteInf, req.limiteSup);
	}
	public Bloco getBloco(int numBloco){
		return blocosDoConjunto[numBloco];
	}
	/**
	 * The pointer cycles 0, 1, 2, 3, 0.
	 */
	public void atualizaRR(){
		RR++;
		if(RR == 4) RR = 0;
	}
	public boolean hasBlocoLivre(){
		for(int i = 0; i < 4; i++){
			if(blocosDoConjunto[i].isValido() == false)
				return true;
		}
		return false;
	}
	public Bloco[] getBlocos(){
		return blocosDoConjunto;
	}
	/**
	 * Only valid blocks are matched, so a freed block's stale range never hits.
	 */
	public boolean verificaHit(Requisicao req){
		for(int i = 0; i < 4; i++){
			if(blocosDoConjunto[i].isValido()){
				if(blocosDoConjunto[i].verificaBloco(req.endereco)){
					lru.atualizaLRU(i);
					if(req.read == false) blocosDoConjunto[i].setSujeira(true);
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * Returns -1 when no valid block covers the address.
	 */
	public int getBlocoFromReq(Requisicao req){
		for(int i = 0; i < 4; i++){
			if(blocosDoConjunto[i].isValido()){
				if(blocosDoConjunto[i].verificaBloco(req.endereco)){
					return i;
				}
			}
		}
		return -1;
	}
	
}
