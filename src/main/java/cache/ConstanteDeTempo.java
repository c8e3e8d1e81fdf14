/*
 * Cycle costs that Cache adds for hits, misses, write-backs, special reads and single-word SDRAM
 * writes.
 */
package cache;

public class ConstanteDeTempo {
	final static int WB = 84;
	final static int hit_write = 4;
	final static int hit_read  = 2;
	final static int leitura_miss = 118;
	final static int escrita_miss = 121;
	final static int leitura_especial = 34;
	final static int escrita_1_palavra_na_SDRAM = 19;
}
