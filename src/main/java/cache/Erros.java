/*
 * Pairs the faulty-word locations for the cache with those for the redundancy store. The lists are
 * stored as given, not copied, and toString adds the redundancy line only when that list is not
 * null.
 */
package cache;

import java.util.ArrayList;

public class Erros{
	private ArrayList<Erro> erroCache;
	private ArrayList<Erro> erroRed;
	
	public Erros(ArrayList<Erro> erroCache, ArrayList<Erro> erroRed) {
		super();
		this.erroCache = erroCache;
		this.erroRed = erroRed;
	}

	public ArrayList<Erro> getErroCache() {
		return erroCache;
	}

	public void setErroCache(ArrayList<Erro> erroCache) {
		this.erroCache = erroCache;
	}

	public ArrayList<Erro> getErroRed() {
		return erroRed;
	}

	public void setErroRed(ArrayList<Erro> erroRed) {
		this.erroRed = erroRed;
	}
	
	@Override
	public String toString(){
		String s = "";
		s = "cache: "+erroCache.toString();
		if(erroRed != null) s += "\nred: "+erroRed.toString();
		return s;
	}
}
