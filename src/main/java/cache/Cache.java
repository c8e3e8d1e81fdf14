/*
 * Simulates a 32-set, 4-way cache with a redundancy store for faulty words, counting cycles, hits,
 * misses, write-backs and reads and writes per storage. requisicaoParaCache is the entry point: a
 * hit is found through Conjunto.verificaHit and charged to cache or redundancy by the word's fault
 * flag. A miss goes to requisicaoDeBlocoNoConjunto, which picks a victim by round-robin while the
 * set has a free block and by LRU otherwise. Faulty words of a refilled block are copied into
 * Redundancia, and the entries this displaces force their blocks out. Uncacheable blocks are
 * served one word at a time from SDRAM.
 */
package cache;

import java.util.ArrayList;

public class Cache {
	private long escritaCache;
	private long leituraCache;
	private long escritaRedundancia;
	private long leituraRedundancia;
	private long contadorDeCiclos;
	private long contadorDeWB;
	private long contadorDeWBForcado;
	private long contadorDeLeituraEspecial;
	private long contadorDeHit;
	private long contadorDeMiss;
	private long ContadorIncachavel;
	private long escritaSDRAM;
	private long leituraSDRAM;
	private Redundancia redundancia = new Redundancia();
	/**
	 * Indexed by the set number that Requisicao derives from the address.
	 */
	private Conjunto conjuntos[];
	public Cache(){
		this.escritaCache = 0;
		this.escritaRedundancia = 0;
		this.leituraCache = 0;
		this.leituraRedundancia = 0;
		this.contadorDeCiclos = 0;
		this.contadorDeWB = 0;
		this.contadorDeWBForcado = 0;
		this.contadorDeLeituraEspecial = 0;
		this.contadorDeHit = 0;
		this.contadorDeMiss = 0;
		this.ContadorIncachavel = 0;
		this.escritaSDRAM = 0;
		this.leituraSDRAM = 0;
		this.conjuntos = new Conjunto[32];
		for(int i = 0; i < 32; i++)
			conjuntos[i] = new Conjunto(); 
	}
	public long getEscritaSDRAM(){ return this.escritaSDRAM; }
	public long getLeituraSDRAM(){ return this.leituraSDRAM; }
	public long getContadorIncachavel(){ return this.ContadorIncachavel; }
	public long getcontadorLeituraEspecial() { return this.contadorDeLeituraEspecial; }
	public long getWBForcado() { return this.contadorDeWBForcado; }
	public long getHit() { return this.contadorDeHit; }
	public long getMiss() { return this.contadorDeMiss; }
	public long getEscritaCache() { return this.escritaCache; }
	public long getEscritaRedundancia() { return this.escritaRedundancia; }
	public long getLeituraCache() { return this.leituraCache; }
	public long getLeituraRedundancia() { return this.leituraRedundancia; }
	/**
	 * A read hit adds 2 cycles and a write hit 4; a read miss adds 118 and a write miss 121 before
	 * the refill work is charged.
	 */
	public void requisicaoParaCache(long address, boolean read){
		Requisicao end = new Requisicao(address, read);
		// isHit has side effects: on a hit it moves the block to the LRU tail and marks it dirty
		// for a write.
		if(isHit(end)){
			this.contadorDeHit++;
			if(read) this.contadorDeCiclos += ConstanteDeTempo.hit_read;
			else this.contadorDeCiclos += ConstanteDeTempo.hit_write;
			// The block is looked up again because isHit returns only a boolean; a word flagged
			// faulty counts as a redundancy access instead of a cache access.
			int bloco = this.conjuntos[end.conjunto].getBlocoFromReq(end);
			boolean erro = this.conjuntos[end.conjunto].getBloco(bloco).getErroFromPalavra(end.palavra);
			if(read==false){
				if(erro) this.escritaRedundancia++;
				else this.escritaCache++;
			}else{
				if(erro) this.leituraRedundancia++;
				else this.leituraCache++;
			}
		}
		else{
			this.contadorDeMiss++;
			if(read) this.contadorDeCiclos += ConstanteDeTempo.leitura_miss;
			else this.contadorDeCiclos += ConstanteDeTempo.escrita_miss;
			requisicaoDeBlocoNoConjunto(end);
		}
	}
	/**
	 * Records a fault in the redundancy store itself, through Redundancia.
	 */
	public void inserirErroRedundancia(int conjunto, int bloco, int palavra){
		this.redundancia.inserirErro(conjunto, bloco, palavra);
	}
	
	/**
	 * Walks all 32 words of the block being refilled: each faulty word costs 3 cycles plus one
	 * redundancy read and write and is placed in Redundancia, and each sound word counts one cache
	 * write. Tags that Redundancia reports as displaced are collected once each. A -1 ends the
	 * walk with the single-element list [-1], which trataBlocoComErro reads as failure.
	 */
	private ArrayList<Integer> escreverBlocoNaRed(Requisicao requisicao, int bloco){
		// This copies the request because palavra is overwritten below.
		Requisicao req = new Requisicao(requisicao.endereco, requisicao.read);
		ArrayList<Integer> enderecosToWB = new ArrayList<Integer>(); 
		Conjunto c = this.conjuntos[req.conjunto];
		for(int i = 0; i < 32; i++){
			req.palavra = i;
			if(c.getBloco(bloco).getErroDasPalavraDoBloco()[i]){
				this.contadorDeCiclos+=3;
				this.leituraRedundancia++;
				this.escritaRedundancia++;
				Integer numToWB = this.redundancia.escreverPalavraNaRedMiss(req, bloco);
				if(numToWB != null && numToWB == -1){
					ArrayList<Integer> sentinela = new ArrayList<Integer>();
					sentinela.add(-1);
					return sentinela;
				}
				else if(numToWB != null && !c.arrayHasTheValue(enderecosToWB, numToWB)){ //se nao tinha slot vazio na red, a funcao retornoa o tag da palavra que vai ser retirada, e esta é escrita na sdram
					enderecosToWB.add(numToWB);
				}
			}
			else this.escritaCache++;
		}
		return enderecosToWB;
	}
	/**
	 * Charges 32 redundancy reads and asks Redundancia to free the entries of the tag, passing the
	 * tag modulo 4 as well; for tag 13 that is 1.
	 */
	private void leituraEspecial(int tag, int bloco){
		this.leituraRedundancia+=32;
		this.redundancia.leituraEspecial(tag, tag%4, bloco);
	}
	/**
	 * Returns true when Redundancia could not take the faulty words, so the caller must not
	 * allocate. Otherwise each displaced tag is used as a set index, and that set's block at the
	 * same position is evicted. A dirty one costs a forced write-back of 84 cycles and 32 SDRAM
	 * writes; a clean one costs a 34-cycle special read.
	 */
	private boolean trataBlocoComErro(Requisicao req, Conjunto c, int bloco){
		ArrayList<Integer> enderecosToWB = this.escreverBlocoNaRed(req, bloco);
		if(enderecosToWB.size() == 1 && enderecosToWB.get(0) == -1) return true;
		if(enderecosToWB.size() > 0){
			for(Integer tag : enderecosToWB){
				this.leituraEspecial(tag, bloco);
				Conjunto wb = this.conjuntos[tag];
				if(wb.getBlocos()[bloco].isSujo()){
					this.contadorDeWBForcado++;
					this.contadorDeCiclos += ConstanteDeTempo.WB;
					this.escritaSDRAM+=32;
					wb.desalocaBloco(bloco);
				}
				else{
					this.contadorDeLeituraEspecial++;
					this.contadorDeCiclos += ConstanteDeTempo.leitura_especial;
					wb.desalocaBloco(bloco);
				}
			}
		}
		return false;
	}
	public long getWB(){ return this.contadorDeWB; }
	public long getCiclos(){ return this.contadorDeCiclos; } 
	/**
	 * Evicts a block. If it has faulty words, redundancy entries tagged with this set number are
	 * freed first, and a clean faulty block pays a 34-cycle special read. Any dirty block costs 84
	 * cycles and 32 SDRAM writes, so a dirty faulty block pays the redundancy reads and the
	 * write-back but not the special read.
	 */
	private void tratarWB(Requisicao req, int numBloco){
		Conjunto c = this.conjuntos[req.conjunto];
		if(c.getBloco(numBloco).hasErrorInBloco()){ // tratando as palavras com erro
			leituraEspecial(req.conjunto,numBloco);
			if(!c.getBloco(numBloco).isSujo()){
				this.contadorDeLeituraEspecial++;
				this.contadorDeCiclos += ConstanteDeTempo.leitura_especial;
			}
		}
		if(c.getBloco(numBloco).isSujo()){
			this.contadorDeCiclos += ConstanteDeTempo.WB;
			this.contadorDeWB++;
			this.escritaSDRAM+=32;
		}
		c.desalocaBloco(numBloco);
	}
	/**
	 * Frees this set's redundancy entries at the round-robin pointer's block and marks the chosen
	 * block uncacheable.
	 */
	private void tratarErroNaRed(Requisicao req, int numBloco){
		Conjunto c = this.conjuntos[req.conjunto];
		leituraEspecial(req.conjunto, c.getRR());
		c.getBloco(numBloco).setarComoIncachavel();
	}
	/**
	 * Only a write miss is counted here; a faulty target word counts against redundancy.
	 */
	private void contabilizaEscrita(Conjunto c, Requisicao req, int bloco){
		if(req.read==false){
			if(c.getBloco(bloco).getErroDasPalavraDoBloco()[req.palavra])
				this.escritaRedundancia++;
			else this.escritaCache++;
		}
	}
	private void contabilizaLeitura(int conjunto, int numBloco, int palavra){
		boolean erro = this.conjuntos[conjunto].getBloco(numBloco).getErroFromPalavra(palavra);
		if(erro) this.leituraRedundancia++;
		else this.leituraCache++; 
	}
	/**
	 * While a block is free, the victim is the block at the round-robin pointer, which may still
	 * be valid; that is why validity is checked before tratarWB. Example: a read miss on an empty
	 * set with RR at 0 and no faults gives 32 SDRAM reads, one cache read and 32 cache writes.
	 * Block 0 is allocated clean, LRU records 0 and RR moves to 1.
	 */
	private void requisicaoDeBlocoNoConjunto(Requisicao req){
		Conjunto c = this.conjuntos[req.conjunto];
		boolean flagAlocaBloco = true;
		if(c.hasBlocoLivre()){
			if(c.getBloco(c.getRR()).isCachavel()){
			this.leituraSDRAM += 32;
			if(req.read) this.contabilizaLeitura(req.conjunto, c.getRR(), req.palavra);
			if(c.isBlocoOcupado(c.getRR())) /// se o bloco que estmos sendo descarregado esta sujo, ele precisa ser escrito de volta na sdram
				this.tratarWB(req, c.getRR());
			// The 32 cache writes are charged only for a fault-free block; a faulty one is charged
			// word by word in escreverBlocoNaRed.
			if(c.getBloco(c.getRR()).hasErrorInBloco()){
				flagAlocaBloco = !(trataBlocoComErro(req, c, c.getRR()));
			}
			else this.escritaCache += 32;
			if(flagAlocaBloco){//condicao de aloccao
				this.contabilizaEscrita(c, req, c.getRR());
				c.alocarBloco(req, c.getRR());
			}
			else {// condicao de nao poder escrever no buraco --  red está toda com erro, coitada
				this.contadorDeWBForcado++;
				this.escritaSDRAM+=32;
				// A forced access costs 1 cycle for a read and 19 for a write.
				if(req.read) this.contadorDeCiclos += 1;	
				else this.contadorDeCiclos += ConstanteDeTempo.escrita_1_palavra_na_SDRAM;
				this.tratarErroNaRed(req, c.getRR());
			}
			// LRU and the round-robin pointer both advance whether or not the block was allocated.
			c.lru.atualizaLRU(c.getRR());
			c.atualizaRR();
			}
			
			else {
				// An uncacheable victim sends the access to SDRAM for one word, 1 cycle to read or
				// 19 to write, and the pointer still advances so the next miss tries another
				// block.
				this.ContadorIncachavel ++;
				c.atualizaRR();
				if(req.read){
					this.contadorDeCiclos += 1;
					this.leituraSDRAM += 1;
				}
				else{
					this.escritaSDRAM += 1;
					this.contadorDeCiclos += (ConstanteDeTempo.escrita_1_palavra_na_SDRAM);
				}
			}
			
		}
		else{
			// Full set: the victim is the head of the LRU trace, and the round-robin pointer is
			// left unchanged on this path.
			int blocoSelecionado = c.lru.getBlocoFromLru();
			if(c.getBloco(blocoSelecionado).isCachavel()){
				this.leituraSDRAM += 32;
				if(req.read) this.contabilizaLeitura(req.conjunto, blocoSelecionado, req.palavra);
				
				// A faulty victim is evicted through tratarWB first, then its faulty words are
				// placed in redundancy; on failure the block becomes uncacheable as on the
				// free-block path.
				if(c.getBloco(blocoSelecionado).hasErrorInBloco()){
					this.tratarWB(req, blocoSelecionado);
					flagAlocaBloco = !(trataBlocoComErro(req, c, blocoSelecionado));
					if(flagAlocaBloco){//condicao de aloccao
						this.contabilizaEscrita(c, req, blocoSelecionado);
						c.alocarBloco(req, blocoSelecionado);
					}
					else {// condicao de nao poder escrever no buraco --  red está toda com erro, coitada
						this.contadorDeWBForcado++;
						this.escritaSDRAM+=32;
						this.tratarErroNaRed(req, blocoSelecionado);
						if(req.read) this.contadorDeCiclos += 1;
						else this.contadorDeCiclos += ConstanteDeTempo.escrita_1_palavra_na_SDRAM;
					}
				}
				else{
					// A fault-free victim costs 32 cache writes; tratarWB runs only when it is
					// dirty, since alocarBloco overwrites a clean block directly.
					this.escritaCache += 32;
					if(c.getBlocos()[blocoSelecionado].isSujo()){
						this.tratarWB(req, blocoSelecionado);
						c.alocarBloco(req, blocoSelecionado);
					}
					else{
						c.alocarBloco(req, blocoSelecionado);
					}
				}
			}
			else{
				this.ContadorIncachavel ++;
				if(req.read){
					this.leituraSDRAM += 1;
					this.contadorDeCiclos += 1;
				}
				else{
					this.escritaSDRAM += 1;
					this.contadorDeCiclos += (ConstanteDeTempo.escrita_1_palavra_na_SDRAM);
				}
			}
			// The victim moves to the LRU tail on every outcome, including the single-word
			// uncacheable access.
			c.lru.atualizaLRU(blocoSelecionado);
		}
	}
	/**
	 * Flags the word as faulty, which routes later hits and refills of it to the redundancy store.
	 */
	public void inserirErro(int conjunto, int bloco, int palavra){
		this.conjuntos[conjunto].getBlocos()[bloco].inserirErro(palavra);
	}
	@SuppressWarnings("unused")
	private Conjunto[] getConjuntos(){
		return conjuntos;
	}
	
	private boolean isHit(Requisicao req){
		return this.conjuntos[req.conjunto].verificaHit(req);
	}
	public Redundancia getRedundancia(){
		return this.redundancia;
	}
	@Override
	public String toString(){
		String s = "";
		int i=0;
		for(Conjunto conjunto : this.conjuntos){
			s+= "Conjunto "+i+"\n";
			Bloco[] b = conjunto.getBlocos();
			int j=0;
			for(Bloco bloco : b){
				s += "Bloco "+j+"\n";
				s += bloco + "\n";
				j++;
			}
			s += "\n\n\n";
			i++;
		}
		return s;
	}
}
