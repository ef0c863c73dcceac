package com.fensaro.scm.lib.debug;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Classe de gerenciamento dos destinos de saida de logs do sistema. Permite
 * imprimir no console, em um arquivo de log ou nos dois simultaneamente.
 * Tambem permite especificar um nivel de debug, desta forma o log somente
 * e feito se o nivel solicitado for menor ou igual ao nivel de debug.
 * A propriedade Debug define a saida de log:
 * off = Desativa saida do log
 * console = Ativa saida somente no console
 * file = Ativa saida somente em arquivo log
 * all = Ativa saida no console e em arquivo log
 * A propriedade Time habilita (true) ou desabilita (false) o log do tempo no inicio de
 * cada linha de log.  
 */
public final class CSIDebug {
    /** Imprime somente em tela. */
    public static final int SOMENTE_TELA        = 1;

    /** Imprime em tela e arquivo. */
    public static final int TELA_E_ARQUIVO      = 2;

    /** Imprime somente em arquivo. */
    public static final int SOMENTE_ARQUIVO     = 3;

    /** Flag de ativacao do debug. */
    public static boolean debug                 = true;

    /** Nome do arquivo de log. (CSIDebugFile.txt) */
    public static String nomeArquivo            = "CSIDebugFile.txt";

    /** Destino para saida de log. (TELA = 1; TODOS = 2; ARQUIVO = 3) Default SOMENTE_ARQUIVO = 3 */
    public static int dispositivoOutput         = SOMENTE_ARQUIVO;

    /** Nivel de verbose de debug. Default = Integer.MAX_VALUE */
    public static final int nivelDebug          = Integer.MAX_VALUE;

    /**
     * Flag de ativacao do fornecimento da informacao sobre o thread que
     * efetivou o log. Caso seja true o nome do thread sera escrito no inicio de
     * cada linha de log.
     */
    public static boolean infoThread            = false;

    /** Arquivo. */
    private static PrintWriter printWriter;

    /** Nivel de mensagem GUI (gb) de debug = (1) */
    public static final int   GUI01             = 1;

    /** Nivel de mensagem GUI (gb) de debug = (2) */
    public static final int   GUI02             = 2;

    /** Nivel de mensagem GUI (gb) de debug = (3) */
    public static final int   GUI03             = 3;

    /** Nivel de mensagem GUI (gb) de debug = (4) */
    public static final int   GUI04             = 4;

    /** Nivel de mensagem GUI (gb) de debug = (5) */
    public static final int   GUI05             = 5;

    /** Nivel de mensagem AV de debug = (1) */
    public static final int   AV01              = 1;

    /** Nivel de mensagem AV de debug = (2) */
    public static final int   AV02              = 2;

    /** Nivel de mensagem AV de debug = (3) */
    public static final int   AV03              = 3;

    /** Nivel de mensagem AV de debug = (4) */
    public static final int   AV04              = 4;

    /** Nivel de mensagem AV de debug = (5) */
    public static final int   AV05              = 5;

    /** Nivel de mensagem POS de debug = (1) */
    public static final int   POS01             = 1;

    /** Nivel de mensagem POS de debug = (2) */
    public static final int   POS02             = 2;

    /** Nivel de mensagem POS de debug = (3) */
    public static final int   POS03             = 3;

    /** Nivel de mensagem POS de debug = (4) */
    public static final int   POS04             = 4;

    /** Nivel de mensagem POS de debug = (5) */
    public static final int   POS05             = 5;

    /** Nivel de mensagem SCH de debug = (1) */
    public static final int   SCH01             = 1;

    /** Nivel de mensagem SCH de debug = (2) */
    public static final int   SCH02             = 2;

    /** Nivel de mensagem SCH de debug = (3) */
    public static final int   SCH03             = 3;

    /** Nivel de mensagem SCH de debug = (4) */
    public static final int   SCH04             = 4;

    /** Nivel de mensagem SCH de debug = (5) */
    public static final int   SCH05             = 5;

    /** Nivel de mensagem SDI de debug = (1) */
    public static final int   SDI01             = 1;

    /** Nivel de mensagem SDI de debug = (2) */
    public static final int   SDI02             = 2;

    /** Nivel de mensagem SDI de debug = (3) */
    public static final int   SDI03             = 3;

    /** Nivel de mensagem SDI de debug = (4) */
    public static final int   SDI04             = 4;

    /** Nivel de mensagem SDI de debug = (5) */
    public static final int   SDI05             = 5;

    /** Nivel de mensagem SP de debug = (1) */
    public static final int   SP01              = 1;

    /** Nivel de mensagem SP de debug = (2) */
    public static final int   SP02              = 2;

    /** Nivel de mensagem SP de debug = (3) */
    public static final int   SP03              = 3;

    /** Nivel de mensagem SP de debug = (4) */
    public static final int   SP04              = 4;

    /** Nivel de mensagem SP de debug = (5) */
    public static final int   SP05              = 5;

    /** Nivel de mensagem INFORMATION de debug = (6) */
    public static final int   INFO01            = 6;

    /** Nivel de mensagem INFORMATION de debug = (7) */
    public static final int   INFO02            = 7;

    /** Nivel de mensagem INFORMATION de debug = (8) */
    public static final int   INFO03            = 8;

    /** Nivel de mensagem INFORMATION de debug = (9) */
    public static final int   INFO04            = 9;

    /** Nivel de mensagem INFORMATION de debug = (10) */
    public static final int   INFO05            = 10;

    /** Nivel de mensagem SER de debug = (11) */
    public static final int   SER01             = 11;

    /** Nivel de mensagem SER de debug = (12) */
    public static final int   SER02             = 12;

    /** Nivel de mensagem SER de debug = (13) */
    public static final int   SER03             = 13;

    /** Nivel de mensagem SER de debug = (14) */
    public static final int   SER04             = 14;

    /** Nivel de mensagem SER de debug = (15) */
    public static final int   SER05             = 15;

    /** Nivel de mensagem DAL de debug = (16) */
    public static final int   DAL01             = 16;

    /** Nivel de mensagem DAL de debug = (17) */
    public static final int   DAL02             = 17;

    /** Nivel de mensagem DAL de debug = (18) */
    public static final int   DAL03             = 18;

    /** Nivel de mensagem DAL de debug = (19) */
    public static final int   DAL04             = 19;

    /** Nivel de mensagem DAL de debug = (20) */
    public static final int   DAL05             = 20;

    /** Nivel de mensagem DEV de debug = (16) */
    public static final int   DEV01             = 16;

    /** Nivel de mensagem DEV de debug = (17) */
    public static final int   DEV02             = 17;

    /** Nivel de mensagem DEV de debug = (18) */
    public static final int   DEV03             = 18;

    /** Nivel de mensagem DEV de debug = (19) */
    public static final int   DEV04             = 19;

    /** Nivel de mensagem DEV de debug = (20) */
    public static final int   DEV05             = 20;

    /** Nivel de mensagem GENERIC de debug = (MAX) */
    public static final int   GP01              = Integer.MAX_VALUE;

    /** Nivel de mensagem THREAD e Util de debug = (16) */
    public static final int   UTIL01            = 16;

    /** Nivel de mensagem THREAD e Util de debug = (17) */
    public static final int   UTIL02            = 17;

    /** Nivel de mensagem THREAD e Util de debug = (18) */
    public static final int   UTIL03            = 18;

    /** Nivel de mensagem THREAD e Util de debug = (19) */
    public static final int   UTIL04            = 19;

    /** Nivel de mensagem THREAD e Util de debug = (20) */
    public static final int   UTIL05            = 20;

    /** Objeto de data para controle da data corrente. */
    private static Date data                    = null;

    /** Objeto de formatacao da data/hora. */
    private static DateFormat dateFormater      = null;

    /**
     * Flag de ativacao do debug com timestamp Default true
     * Caso seja true o timestamp será escrito no inicio de
     * cada linha de log.
     */
    public static boolean infoTime              = true;

    public static String nomeArquivoRT          = "CSIDebugFileRT.txt";

    public static String nomeArquivoSO          = "CSIDebugFileSO.txt";

    /** Inicializacao das propriedades de debug. Configura destino de log. */
    static {

        // Class initialization runs once. Changing the "Debug" or "Time" properties later has no
        // effect, but the public fields can still be reassigned directly.
        //Verifica a propriedade de sistema (Debug)
        String prop = System.getProperty("Debug");
        // This line goes to the console on class load, before and regardless of the "Debug"
        // setting. It prints "Debug -> null" when the property is absent.
        System.out.println("Debug -> " + prop);

        // Any value other than off, console, file or all is ignored. In that case debug stays true
        // and output stays SOMENTE_ARQUIVO.
        if (prop != null) {
            if (prop.equals("off")) {
                debug = false;
            }
            else if (prop.equals("console")) {
                debug = true;
                dispositivoOutput = SOMENTE_TELA;
            }
            else if (prop.equals("file")) {
                debug = true;
                dispositivoOutput = SOMENTE_ARQUIVO;
            }
            else if (prop.equals("all")) {
                debug = true;
                dispositivoOutput = TELA_E_ARQUIVO;
            }
        }

        //Verifica a propriedade de sistema (Debug Time)
        prop = System.getProperty("Time");

        if (prop != null) {
            // Boolean.getBoolean reads the "Time" system property a second time and returns true
            // only when its value is "true", ignoring case. So "-DTime=yes" or "-DTime=1" turns
            // the timestamp off, and leaving the property unset keeps the default of true.
            infoTime = Boolean.getBoolean("Time");
        }
    }

    /**
     * Opens, or reopens, the log file that every println writes to when dispositivoOutput is
     * TELA_E_ARQUIVO or SOMENTE_ARQUIVO.
     */
    public static final void inicializaDebug(String nomeFile) {
        try {
            // nomeArquivo is replaced before the open is attempted. It keeps the new name even
            // when the open fails.
            nomeArquivo = nomeFile;
            // Creating the FileOutputStream this way truncates any existing file with this name,
            // so each run starts a fresh log. The previous writer is closed only once the new
            // file is open, so a failed reopen keeps logging to the previous file.
            PrintWriter novoWriter = new PrintWriter(new FileOutputStream(nomeArquivo));
            if (printWriter != null)
                printWriter.close();
            printWriter = novoWriter;
        }
        catch (IOException e) {
            // With no file open, printWriter stays null and the next println tries to open the
            // file again. While debug is on, file output is switched to the console instead.
            if (debug && printWriter == null
                    && (dispositivoOutput == SOMENTE_ARQUIVO || dispositivoOutput == TELA_E_ARQUIVO)) {
                System.err.println("CSIDebug :: inicializaDebug() :: " + e + " -> log somente em tela");
                dispositivoOutput = SOMENTE_TELA;
            }
        }
    }

    /**
     * All println overloads are static synchronized on the class. Lines from different threads
     * never interleave, and the nested calls to getDataHora and inicializaDebug reenter the same
     * lock.
     */
    public static final synchronized void println(char[] val) {
        // Integer.MAX_VALUE equals nivelDebug, so a call without a level is logged whenever debug
        // is true.
        println(val, Integer.MAX_VALUE);
    }

    public static final synchronized void println(char[] val, int nivelSelecionado) {
        // The timestamp is taken before the filters, so it is formatted even when nothing is
        // written.
        String dataFormatada = getDataHora();

        // The file is opened on the first call even when debug is false or output is SOMENTE_TELA.
        // The first log call therefore always creates or truncates the file.
        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        // nivelDebug is a final Integer.MAX_VALUE, so every int level passes this test. Only the
        // debug flag actually suppresses output.
        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    // Unlike the String overload, the thread prefix here has no trailing space.
                    // The output reads "[main][date] text".
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                System.out.println(val);
            }
            else {
                // Every dispositivoOutput value other than 1, 2 or 3 falls through all branches
                // and writes nothing.
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }
                    System.out.println(val);
                    printWriter.println(val);
                    // A flush after every line keeps the file current when the process ends
                    // without closing the writer.
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);

                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the char[] overload, but the value is a single char.
     */
    public static final synchronized void println(char val) {
        println(val, Integer.MAX_VALUE);
    }

    public static final synchronized void println(char val, int nivelSelecionado) {
        String dataFormatada = getDataHora();

        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }
                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);

                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the char[] overload, for a double, printed with the usual Java text form of the
     * value.
     */
    public static final synchronized void println(double val) {
        println(val, Integer.MAX_VALUE);
    }

    public static final synchronized void println(double val, int nivelSelecionado) {
        String dataFormatada = getDataHora();

        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }
                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);

                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the char[] overload, for a float.
     */
    public static final synchronized void println(float val) {
        println(val, Integer.MAX_VALUE);
    }

    public static final synchronized void println(float val, int nivelSelecionado) {
        String dataFormatada = getDataHora();

        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }
                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);

                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the char[] overload, for an int.
     */
    public static final synchronized void println(int val) {
        println(val, Integer.MAX_VALUE);
    }

    public static final synchronized void println(int val, int nivelSelecionado) {
        String dataFormatada = getDataHora();

        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }
                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);

                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * Same flow as the char[] overload, for a long.
     */
    public static final synchronized void println(long val) {
        println(val, Integer.MAX_VALUE);
    }

    public static final synchronized void println(long val, int nivelSelecionado) {
        String dataFormatada = getDataHora();

        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }
                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);

                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * Java picks this overload over println(Throwable) for any Exception argument, because it is
     * the more specific type.
     */
    public static final synchronized void println(Exception excecao) {
        println(excecao, Integer.MAX_VALUE);
    }

    /**
     * Stack traces get no thread or timestamp prefix. A null excecao throws NullPointerException
     * when output is enabled.
     */
    public static final synchronized void println(Exception excecao, int nivelSelecionado) {
        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                excecao.printStackTrace();
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    // The trace goes to System.err first and then to the file. On the console it
                    // is not mixed into System.out.
                    excecao.printStackTrace();
                    excecao.printStackTrace(printWriter);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        excecao.printStackTrace(printWriter);
                        printWriter.flush();
                    }
                }
            }
        }
    }

    public static final synchronized void println(Object val) {
        println(val, Integer.MAX_VALUE);
    }

    /**
     * A null val is printed as "null" on both the console and the file.
     */
    public static final synchronized void println(Object val, int nivelSelecionado) {
        String dataFormatada = getDataHora();

        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                // For a non-null val this prints its toString result.
                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }

                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);
                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * A String argument resolves here rather than to println(Object), and the output is the same
     * apart from the prefix spacing.
     */
    public static final synchronized void println(String linha) {
        println(linha, Integer.MAX_VALUE);
    }

    /**
     * This overload opens the file before taking the timestamp, which is the reverse of the other
     * overloads. Its thread prefix ends with a space.
     */
    public static final synchronized void println(String val, int nivelSelecionado) {
        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        String dataFormatada = getDataHora();

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "] ");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");
                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "] ");
                        printWriter.print("[" + Thread.currentThread().getName() + "] ");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }

                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "] ");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);
                        printWriter.flush();
                    }
                }
            }
        }
    }

    public static final synchronized void println(Throwable excecao) {
        println(excecao, Integer.MAX_VALUE);
    }

    /**
     * Reached for Throwables that are not Exceptions, such as Errors. The output is the same as in
     * the Exception overload.
     */
    public static final synchronized void println(Throwable excecao, int nivelSelecionado) {
        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                excecao.printStackTrace();
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    excecao.printStackTrace();
                    excecao.printStackTrace(printWriter);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        excecao.printStackTrace(printWriter);
                        printWriter.flush();
                    }
                }
            }
        }
    }

    public static final synchronized void println(boolean val) {
        println(val, Integer.MAX_VALUE);
    }

    /**
     * Same flow as the char[] overload, for a boolean, printed as "true" or "false".
     */
    public static final synchronized void println(boolean val, int nivelSelecionado) {
        String dataFormatada = getDataHora();

        if (printWriter == null) {
            inicializaDebug(nomeArquivo);
        }

        if (debug && (nivelSelecionado <= nivelDebug)) {
            if (dispositivoOutput == SOMENTE_TELA) {
                if (infoThread) {
                    System.out.print("[" + Thread.currentThread().getName() + "]");
                }
                if (infoTime)
                    System.out.print("[" + dataFormatada + "] ");

                System.out.println(val);
            }
            else {
                if (dispositivoOutput == TELA_E_ARQUIVO) {
                    if (infoThread) {
                        System.out.print("[" + Thread.currentThread().getName() + "]");
                        printWriter.print("[" + Thread.currentThread().getName() + "]");
                    }
                    if (infoTime) {
                        System.out.print("[" + dataFormatada + "] ");
                        printWriter.print("[" + dataFormatada + "] ");
                    }

                    System.out.println(val);
                    printWriter.println(val);
                    printWriter.flush();
                }
                else {
                    if (dispositivoOutput == SOMENTE_ARQUIVO) {
                        if (infoThread) {
                            printWriter.print("[" + Thread.currentThread().getName() + "]");
                        }
                        if (infoTime)
                            printWriter.print("[" + dataFormatada + "] ");

                        printWriter.println(val);
                        printWriter.flush();
                    }
                }
            }
        }
    }

    /**
     * Retorna a data/hora corrente formatada para o log.
     */
    public static final synchronized String getDataHora() {

        // The Date and the formatter are created lazily on the first call and then reused. Both
        // are shared static state, so this method stays synchronized.
        if (data == null) {
            data = new Date();

            // MEDIUM date and time styles follow the default locale, so the timestamp text changes
            // from machine to machine.
            dateFormater = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                    DateFormat.MEDIUM);

            //Definindo o timezone igual ao timezone default da maquina
            dateFormater.setTimeZone(TimeZone.getDefault());

            // This announcement goes to the console once, even when the output mode is
            // SOMENTE_ARQUIVO or debug is off.
            System.out.println("CSIDebug :: getDataHora() :: Data iniciada  = " + data);
        }
        // The one Date instance is updated in place instead of a new Date being allocated on every
        // log line.
        data.setTime(System.currentTimeMillis());

        // DateFormat is not thread-safe by itself. It is used safely here only because of the lock
        // on this method.
        return dateFormater.format(data);

    }
}
