package cache;

public class Redundancia {

    private ConjuntoRedundancia[] conjuntos;

    public Redundancia() {

        // Four sets; escreverPalavraNaRedMiss folds any conjunto onto them with % 4 (conjunto 13
        // uses set 1), while leituraEspecial and inserirErro index directly and need 0 to 3.
        conjuntos = new ConjuntoRedundancia[4];

        for (int i = 0; i < 4; i++) {
            conjuntos[i] = new ConjuntoRedundancia();
        }

    }


    public void leituraEspecial(int tag, int conjunto, int bloco) {
        this.conjuntos[conjunto].getBlocos()[bloco].leituraEspecialNoBloco(tag);
    }

    //inseri um erro na redundancia
    public void inserirErro(int conjunto, int bloco, int palavra) {
        this.conjuntos[conjunto].getBlocos()[bloco].getPalavras()[palavra].inserirErro();
    }

    public Integer escreverPalavraNaRedMiss(Requisicao req, int bloco) {

        //usando o mod para com o conjunto para identificá-lo
        int conjunto = req.conjunto % 4;

        //-1 se a palavra tem erro, null se a palavra não é valida
        //ou a tag da palavra se precisar de writeback
        Integer enderecoToWB = null;

        // The error check comes first so a faulty word returns -1 before its tag is read or the
        // word is overwritten.
        if (conjuntos[conjunto].hasErroInPalavra(bloco, req.palavra)) {
            return -1;
        }


        if (conjuntos[conjunto].isPalavraValida(bloco, req.palavra)) {
            enderecoToWB = conjuntos[conjunto].getTagFromPalavra(bloco, req.palavra);
        }


        conjuntos[conjunto].writeAWord(req.conjunto, bloco, req.palavra);
        return enderecoToWB;
    }

    public String toString() {
        String s = "";
        int i = 0;
        for (ConjuntoRedundancia conjunto : conjuntos) {
            s += "Conjunto " + i + '\n';
            BlocoRedundancia[] b = conjunto.getBlocos();
            int j = 0;
            for (BlocoRedundancia bloco : b) {
                s += "Bloco " + j + '\n';
                s += bloco + "\n";
                j++;
            }
            s += "\n\n\n";
            i++;
        }
        return s;
    }

}
