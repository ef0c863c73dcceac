import com.fensaro.scm.lib.debug.CSIDebug;

/**
 * Exemplo de uso do CSIDebug: registra cada argumento, o numero de argumentos e uma excecao no
 * arquivo ExemploCSIDebug.log. Executar com -DDebug=all para ver tambem no console.
 */
public class ExemploCSIDebug {
    public static void main(String[] args) {
        // Must run before any println so file output goes to this name; reopening the same name
        // empties the file.
        CSIDebug.inicializaDebug("ExemploCSIDebug.log");

        for (String argumento : args) {
            CSIDebug.println(argumento);
        }
        CSIDebug.println(args.length);
        CSIDebug.println(new IllegalArgumentException("Exemplo de excecao registrada"));
    }
}
