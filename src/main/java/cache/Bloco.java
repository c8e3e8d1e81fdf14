/*
 * Holds the state of one cache block: valid and dirty flags, one fault flag for each of its 32
 * words, a cacheable flag, and the address range used for hit checks. Conjunto sets validity,
 * dirtiness and range when it allocates or frees the block. Cache reads the fault flags to decide
 * which words are charged to, or copied into, the redundancy store.
 */
package cache;

import java.util.Arrays;

public class Bloco {
	private boolean isDirty, valido, firstWrite;
	private Boolean palavraComErro[];
	private boolean cachavel = true;
	private long limiteInf, limiteSuperior;
	public Bloco(){
		firstWrite = true;
		valido = false;
		isDirty = false;
		// The boxed array starts as nulls, so it is filled with false; otherwise unboxing in
		// hasErrorInBloco or getErroFromPalavra would throw.
		palavraComErro = new Boolean[32];
		Arrays.fill(palavraComErro, false);
	}
	/**
	 * A later miss that picks this block goes straight to SDRAM instead of refilling it.
	 */
	public void setarComoIncachavel(){
		this.cachavel = false;
	}
	public boolean isCachavel(){
		return cachavel;
	}
	public void inserirErro(int palavra){
		palavraComErro[palavra] = true;
	}
	public boolean isFirstWrite(){
		return firstWrite;
	}
	/**
	 * Returns the live array, so callers see flags set later by inserirErro.
	 */
	public Boolean[] getErroDasPalavraDoBloco(){
		return palavraComErro;
	}
	public boolean isSujo(){
		return this.isDirty;
	}
	public boolean hasErrorInBloco(){
		for(Boolean b : palavraComErro)
			if(b) return true;
		return false;
	}
	public void setLimitesDoBloco(long limInf, long limSup){
		this.limiteInf = limInf;
		this.limiteSuperior = limSup;
	}
	public boolean getErroFromPalavra(int palavra){
		return palavraComErro[palavra];
	}
	public boolean verificaBloco(long address){
		// The range includes limiteInf and reaches 4 past limiteSuperior: limits 0 and 124 accept
		// addresses 0 through 127.
		if(address >= (this.limiteInf) && address < (this.limiteSuperior+4)) return true;
		return false;
	}
	public void setValidadeDoBloco(boolean validade){
		this.valido = validade;
	}
	public void setSujeira(boolean dirty){
		isDirty = dirty;
	}
	public boolean isValido(){
		return valido;
	}
	
	@Override
	public String toString(){
		String s = "";
		s += "Sujo: "+this.isDirty+"\n";
		s += "Valido: "+this.valido+"\n";
		s += "Erro: "+this.hasErrorInBloco()+"\n";
		s += "Cachavel: "+this.cachavel+"\n";
		s+= "range: [ "+this.limiteInf+" - "+this.limiteSuperior+" ]\n";
		return s;
	}
}
