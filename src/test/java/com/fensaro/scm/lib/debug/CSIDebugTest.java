/*
 * Tests CSIDebug by sending System.out and System.err into byte buffers and pointing its log at a
 * temporary file, then setting its public static fields in each test and checking what reaches the
 * console, stderr and the file. prepara must run before each test, and restaura puts back the
 * streams and the static fields, because that state is shared by every test in the JVM. The tests
 * of system properties load a fresh copy of the class in its own class loader, so the static
 * initializer runs again, and then reach its members by reflection.
 */
package com.fensaro.scm.lib.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CSIDebugTest {
    private static final String NL = System.lineSeparator();
    /**
     * Regex for a bracketed timestamp plus one space: any text without a closing bracket inside
     * the brackets.
     */
    private static final String TS = "\\[[^\\]]+\\] ";

    @Rule
    public TemporaryFolder pasta = new TemporaryFolder();

    private final PrintStream outOriginal = System.out;
    private final PrintStream errOriginal = System.err;
    /**
     * JUnit creates a new instance for each test, so these initializers capture the static state
     * before prepara or the test changes it.
     */
    private final boolean debugOriginal = CSIDebug.debug;
    private final int dispositivoOriginal = CSIDebug.dispositivoOutput;
    private final boolean threadOriginal = CSIDebug.infoThread;
    private final boolean timeOriginal = CSIDebug.infoTime;
    private final String nomeOriginal = CSIDebug.nomeArquivo;

    private ByteArrayOutputStream out;
    private ByteArrayOutputStream err;
    private File arquivo;

    @Before
    public void prepara() throws Exception {
        // The new file is empty, so later asserts that expect "" show that nothing was written to
        // it.
        arquivo = pasta.newFile("teste.log");
        CSIDebug.inicializaDebug(arquivo.getPath());
        // Sets the date once, so getDataHoraRetornaAgoraNoFormatoMedium can check that a later
        // call returns a new time.
        CSIDebug.getDataHora();
        out = new ByteArrayOutputStream();
        err = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer before it is read.
        System.setOut(new PrintStream(out, true));
        System.setErr(new PrintStream(err, true));
    }

    @After
    public void restaura() {
        System.setOut(outOriginal);
        System.setErr(errOriginal);
        // Without this, a device or flag set by one test would carry into the next.
        CSIDebug.debug = debugOriginal;
        CSIDebug.dispositivoOutput = dispositivoOriginal;
        CSIDebug.infoThread = threadOriginal;
        CSIDebug.infoTime = timeOriginal;
        CSIDebug.nomeArquivo = nomeOriginal;
    }

    private String conteudo(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Returns stdout captured since the last call and clears it, so each assertion sees only its
     * own output.
     */
    private String saida() {
        String s = out.toString();
        out.reset();
        return s;
    }

    @Test
    public void consoleEscreveTimestampThreadEValor() throws Exception {
        CSIDebug.dispositivoOutput = CSIDebug.SOMENTE_TELA;
        CSIDebug.infoTime = true;
        CSIDebug.infoThread = false;
        CSIDebug.println("valor");
        // With time on and thread off, the console line is exactly "[timestamp] valor".
        assertTrue(saida().matches(TS + "valor" + NL));

        CSIDebug.infoThread = true;
        CSIDebug.println("valor");
        // The thread name comes first, in its own brackets, before the timestamp.
        assertTrue(saida().matches("\\[" + Thread.currentThread().getName() + "\\] " + TS + "valor" + NL));

        CSIDebug.infoThread = false;
        CSIDebug.infoTime = false;
        CSIDebug.println(42);
        assertEquals("42" + NL, saida());
        // SOMENTE_TELA leaves the log file untouched.
        assertEquals("", conteudo(arquivo));
    }

    @Test
    public void arquivoRecebeCadaTipoEReiniciaComMesmoNome() throws Exception {
        CSIDebug.dispositivoOutput = CSIDebug.SOMENTE_ARQUIVO;
        CSIDebug.infoTime = true;
        CSIDebug.infoThread = false;
        CSIDebug.println("texto");
        CSIDebug.println(new char[] {'o', 'k'});
        CSIDebug.println('c');
        CSIDebug.println(2.5);
        CSIDebug.println(1.5f);
        CSIDebug.println(7);
        CSIDebug.println(8L);
        CSIDebug.println(true);
        CSIDebug.println(Arrays.asList(1, 2));
        // Each overload must write exactly one line: the char[] prints as its characters "ok", the
        // float and double print as 1.5 and 2.5, and the list prints through toString as "[1, 2]".
        String[] linhas = conteudo(arquivo).split(NL);
        String[] esperadas = {"texto", "ok", "c", "2.5", "1.5", "7", "8", "true", "[1, 2]"};
        assertEquals(esperadas.length, linhas.length);
        for (int i = 0; i < esperadas.length; i++) {
            // Pattern.quote is needed because values such as "2.5" and "[1, 2]" contain regex
            // metacharacters.
            assertTrue(linhas[i], linhas[i].matches(TS + Pattern.quote(esperadas[i])));
        }
        assertEquals("", saida());

        // Initializing again with the same name must drop the nine earlier lines, so only "novo"
        // remains.
        CSIDebug.inicializaDebug(arquivo.getPath());
        CSIDebug.infoTime = false;
        CSIDebug.println("novo");
        assertEquals("novo" + NL, conteudo(arquivo));
    }

    @Test
    public void telaEArquivoRecebemAMesmaLinha() throws Exception {
        CSIDebug.dispositivoOutput = CSIDebug.TELA_E_ARQUIVO;
        CSIDebug.infoTime = true;
        CSIDebug.infoThread = true;
        CSIDebug.println("ambos");
        String linha = saida();
        assertTrue(linha.endsWith("] ambos" + NL));
        // The file must get the same text as the console, prefixes included.
        assertEquals(linha, conteudo(arquivo));
    }

    @Test
    public void stackTraceSemPrefixoConformeSaida() throws Exception {
        CSIDebug.infoTime = true;
        CSIDebug.dispositivoOutput = CSIDebug.SOMENTE_TELA;
        // A throwable goes to stderr as a plain stack trace with no timestamp, even though
        // infoTime is true.
        CSIDebug.println(new IllegalStateException("tela"));
        assertTrue(err.toString().startsWith("java.lang.IllegalStateException: tela" + NL + "\tat "));
        assertEquals("", conteudo(arquivo));
        err.reset();

        CSIDebug.dispositivoOutput = CSIDebug.TELA_E_ARQUIVO;
        CSIDebug.println(new Error("ambos"));
        assertTrue(err.toString().startsWith("java.lang.Error: ambos" + NL + "\tat "));
        assertEquals(err.toString(), conteudo(arquivo));
        err.reset();

        // Empties the file left by the previous step, so the SOMENTE_ARQUIVO check sees only the
        // new trace.
        CSIDebug.inicializaDebug(arquivo.getPath());
        CSIDebug.dispositivoOutput = CSIDebug.SOMENTE_ARQUIVO;
        CSIDebug.println(new RuntimeException("arquivo"));
        assertTrue(conteudo(arquivo).startsWith("java.lang.RuntimeException: arquivo" + NL + "\tat "));
        assertEquals("", err.toString());
        assertEquals("", out.toString());
    }

    @Test
    public void desligadoOuSaidaInvalidaNaoEscreve() throws Exception {
        CSIDebug.debug = false;
        CSIDebug.dispositivoOutput = CSIDebug.TELA_E_ARQUIVO;
        CSIDebug.println("nada");
        CSIDebug.println(new Exception("nada"));

        CSIDebug.debug = true;
        // With debug on but a device code of 4, which no property case yields, nothing may be
        // written anywhere.
        CSIDebug.dispositivoOutput = 4;
        CSIDebug.println("nada");
        CSIDebug.println(new Exception("nada"));

        assertEquals("", out.toString());
        assertEquals("", err.toString());
        assertEquals("", conteudo(arquivo));
    }

    @Test
    public void getDataHoraRetornaAgoraNoFormatoMedium() throws Exception {
        Thread.sleep(1100); // a data ja foi iniciada em prepara(): deve ser atualizada, nao reaproveitada
        long antes = System.currentTimeMillis();
        String texto = CSIDebug.getDataHora();
        long depois = System.currentTimeMillis();
        // MEDIUM date-time text is parsed in the default locale; it keeps whole seconds only.
        long lido = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM).parse(texto).getTime();
        // Dropping milliseconds can put the parsed time up to 999 ms before antes, which is why
        // 1000 ms of slack is allowed; a value cached in prepara would be about 1100 ms older and
        // fail.
        assertTrue(texto, lido > antes - 1000 && lido <= depois);
    }

    /** Carrega CSIDebug de novo, para que o bloco static leia as propriedades dadas. */
    private Class<?> carregaComPropriedades(String debug, String time) throws Exception {
        String debugAntes = System.getProperty("Debug");
        String timeAntes = System.getProperty("Time");
        defineOuLimpa("Debug", debug);
        defineOuLimpa("Time", time);
        try {
            // The parent loader is null, so the new loader defines its own CSIDebug from the same
            // class location, and passing true runs its static block with the properties just set.
            URL classes = CSIDebug.class.getProtectionDomain().getCodeSource().getLocation();
            return Class.forName(CSIDebug.class.getName(), true, new URLClassLoader(new URL[] {classes}, null));
        } finally {
            // The properties are restored even if loading fails, so later loads and tests see the
            // earlier values.
            defineOuLimpa("Debug", debugAntes);
            defineOuLimpa("Time", timeAntes);
        }
    }

    private static void defineOuLimpa(String nome, String valor) {
        if (valor == null) {
            System.clearProperty(nome);
        } else {
            System.setProperty(nome, valor);
        }
    }

    @Test
    public void propriedadesDebugETimeLidasAoCarregar() throws Exception {
        // Each row is the Debug value, the expected debug flag and the expected device code: only
        // "off" turns debugging off, and an unknown or missing value gives the same code as "file"
        // and "off".
        Object[][] casos = {
            {"off", false, 3},
            {"console", true, 1},
            {"file", true, 3},
            {"all", true, 2},
            {"outro", true, 3},
            {null, true, 3},
        };
        for (Object[] caso : casos) {
            Class<?> c = carregaComPropriedades((String) caso[0], null);
            assertEquals(String.valueOf(caso[0]), caso[1], c.getField("debug").get(null));
            assertEquals(String.valueOf(caso[0]), caso[2], c.getField("dispositivoOutput").get(null));
            // With the Time property unset, each load leaves infoTime true.
            assertTrue(c.getField("infoTime").getBoolean(null));
        }
        // The first load, with Debug=off, still prints its setting to the console.
        assertTrue(saida().startsWith("Debug -> off" + NL));
        assertFalse(carregaComPropriedades(null, "false").getField("infoTime").getBoolean(null));
    }

    @Test
    public void arquivoQueNaoAbreEIgnoradoEConsoleContinua() throws Exception {
        Class<?> c = carregaComPropriedades("console", "false");
        String invalido = new File(pasta.getRoot(), "nao/existe.log").getPath();
        c.getMethod("inicializaDebug", String.class).invoke(null, invalido);
        // A path whose folder does not exist is still stored in nomeArquivo.
        assertEquals(invalido, c.getField("nomeArquivo").get(null));
        // Discards the output of loading and initializing, so only the next println is checked.
        saida();
        c.getMethod("println", String.class).invoke(null, "continua");
        assertTrue(saida().endsWith("continua" + NL));
        assertFalse(new File(invalido).exists());

        c = carregaComPropriedades("file", "false");
        c.getMethod("inicializaDebug", String.class).invoke(null, invalido);
        c.getMethod("println", String.class).invoke(null, "vai para a tela");
        assertTrue(saida().endsWith("vai para a tela" + NL));
        // In "file" mode the failed open leaves output on the console, and stderr names the path
        // that could not be opened.
        assertTrue(err.toString().contains(invalido));
    }
}
