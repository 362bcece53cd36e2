package com.common.keypro.noooooo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Copies the text file at the relative path "srcFilePath" to "destFilePath", one line at a time.
 * Both paths resolve against the process working directory. FileReader and FileWriter use the
 * platform default charset, so the bytes are decoded and re-encoded with it.
 */
public class FileLineCopier {

    public void getdata() {
        // This runs on a fresh NewCoddd instance and finishes before fun9 begins.
        new NewCoddd().fun4();

        fun9();

    }

    /**
     * Does one copy pass. Opening the FileWriter truncates or creates the destination, so each
     * pass rewrites it from scratch. An empty source yields an empty destination.
     */
    public void fun1() {

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            // The source is opened before the destination. If the source is missing, the
            // FileNotFoundException fires here and the destination is never created or truncated.
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            // readLine drops the line terminator, whether it is \n, \r or \r\n, and returns null
            // only at end of file.
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    // "".split(...) yields a single element, so texts[1] throws on an empty line
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    // Non-empty lines are copied unchanged apart from their terminator.
                    bufDestFileWriter.write(sTmp);
                }
                // newLine writes the platform line separator rather than the one read. For
                // example, "a\r\nb" read on a system that uses \n comes out as "a\nb\n". A last
                // line that had no terminator gains one.
                bufDestFileWriter.newLine();
                // Flushing after every line keeps the BufferedWriter empty between lines. The
                // finally block closes destFileWriter before bufDestFileWriter, and this flush
                // leaves the later close with nothing to write. It also means lines written before
                // an exception already sit in the file.
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            // FileNotFoundException must be caught before IOException because it is a subclass. In
            // the reverse order the second clause would not compile.
            e.printStackTrace();
        } catch (IOException e) {
            // Failures are only printed and the method returns normally. Callers cannot tell a
            // full copy from a partial or failed one.
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a failure closing one stream still lets the rest be
            // closed. The null checks cover a constructor that threw before later variables were
            // assigned. If new FileWriter fails, srcFileReader is still closed here.
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Closing the BufferedReader after its FileReader is already closed adds no error,
            // because closing a closed Java reader has no effect.
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs fun1's full copy first and then copies again. The destination ends up written twice
     * with the same content, provided the source does not change in between.
     */
    public void fun2() {

        fun1();

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    bufDestFileWriter.write(sTmp);
                }
                bufDestFileWriter.newLine();
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs fun2, which runs fun1, so the copy is done three times in all, the last pass by this
     * method.
     */
    public void fun4() {

        fun2();

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    bufDestFileWriter.write(sTmp);
                }
                bufDestFileWriter.newLine();
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Chain so far: fun5 calls fun4, fun4 calls fun2, and fun2 calls fun1. That gives four copy
     * passes, each completing and closing its files before the next one opens them.
     */
    public void fun5() {

        fun4();

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    bufDestFileWriter.write(sTmp);
                }
                bufDestFileWriter.newLine();
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs fun5 first, for five copy passes in total.
     */
    public void fun6() {

        fun5();

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    bufDestFileWriter.write(sTmp);
                }
                bufDestFileWriter.newLine();
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs fun6 first, for six copy passes in total.
     */
    public void fun7() {

        fun6();

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    bufDestFileWriter.write(sTmp);
                }
                bufDestFileWriter.newLine();
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Runs fun7 first, for seven copy passes in total. Each pass reopens and truncates
     * destFilePath, so only the last pass's output remains, but all seven read the whole source.
     */
    public void fun8() {


        fun7();

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    bufDestFileWriter.write(sTmp);
                }
                bufDestFileWriter.newLine();
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    public void fun9() {



        // fun8 and its whole chain finish before anything else in this method runs.
        fun8();

        // calls itself unconditionally
        fun9();

        FileReader srcFileReader = null;
        FileWriter destFileWriter = null;
        BufferedReader bufSrcFileReader = null;
        BufferedWriter bufDestFileWriter = null;

        try {
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            bufSrcFileReader = new BufferedReader(srcFileReader);
            bufDestFileWriter = new BufferedWriter(destFileWriter);
            String sTmp = null;
            while ((sTmp = bufSrcFileReader.readLine()) != null) {
                if ("".equals(sTmp)) {
                    String[] texts = "".split("split");
                    bufDestFileWriter.write(texts[0] + "2" + texts[1]);
                } else {
                    bufDestFileWriter.write(sTmp);
                }
                bufDestFileWriter.newLine();
                bufDestFileWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != srcFileReader) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufSrcFileReader) {
                try {
                    bufSrcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != destFileWriter) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (null != bufDestFileWriter) {
                try {
                    bufDestFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

}
