/*
 * Reads a request trace one line per request: callers loop while lerArquivo is true, turn each
 * line into a Requisicao with getRequisicao, then call close.
 */
package cache;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.Scanner;

public class Arquivo {
	private Scanner in;
	String s;
	public Arquivo(String path) throws FileNotFoundException{
		in = new Scanner(new FileReader(path));
	}
	public boolean lerArquivo(){
		return in.hasNextLine();
	}	
	public Requisicao getRequisicao(){
		s = in.nextLine();
		// Any 'r' in the line marks a read; the first character is dropped and the rest parsed as
		// a decimal long, so "r1024" gives a read of address 1024.
		boolean read = s.contains("r");
		return new Requisicao(Long.parseLong(s.substring(1)), read);
	}
	public void close(){
		in.close();
	}
}
