/*
 * Copies the text file named srcFilePath into destFilePath one line at a time. Each funN method
 * first calls the next lower method in the chain fun1, fun2, fun4, fun5, fun6, fun7, fun8, fun9,
 * and then runs its own copy. Every copy truncates the destination and writes it again, so the
 * destination ends up as one copy of the source. The methods share no fields, only the two file
 * names. Each method prints its I/O errors and does not rethrow them, so a failed copy never stops
 * the callers above it from running theirs.
 */
package com.common.keypro.noooooo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 复制某个文件内容到另一个文件中，对其中出现的空行做出处理
 */
public class TextLineCopier {

    /**
     * LineCopier().fun4 runs before fun9. An exception thrown from it skips fun9 entirely.
     */
    public void getdata() {
        new LineCopier().fun4();
        // fun9 on its own runs eight copies in a row, from fun1 up to itself. Each copy rewrites
        // the same destination file.
        fun9();
    }

    /**
     * This is the end of the chain and it calls no other method. Both names are relative paths,
     * resolved against the process working directory, and are read and written with the default
     * charset.
     */
    public void fun1() {
        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            // FileWriter is built without the append flag, so it creates the file or cuts an
            // existing one to zero length.
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            // readLine strips any of \n, \r or \r\n and returns null at end of file. An empty line
            // comes back as "" and is written as a blank line. For example, "a\r\n\r\nb" becomes
            // "a", blank, "b", each followed by the platform separator, so a last line with no
            // terminator gains one. An empty source leaves an empty destination.
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                // Flushing after each line keeps the BufferedWriter's buffer empty. That is what
                // lets the finally block close fwr before bufWriter without losing text.
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            // bufin wraps in, so the reader is closed twice. Closing a stream that is already
            // closed has no effect, so the order of these two blocks does not matter.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            // fwr is closed before the BufferedWriter that wraps it. Because of the per-line flush
            // there is nothing left to write, and bufWriter.close then closes an already-closed
            // writer, which has no effect.
            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

        }
    }

    /**
     * fun1 runs first, and any failure inside it is only printed, so this method always goes on to
     * its own copy. With an unchanged source, the second copy writes the same bytes over the
     * first.
     */
    public void fun2() {
        fun1();

        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            // This truncates what fun1 just wrote. The output of the inner copy survives only if
            // this open fails.
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
        }

    }

    /**
     * The chain skips from fun2 to fun4. One call therefore makes three copies: fun1, fun2, then
     * this one.
     */
    public void fun4() {
        fun2();

        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            // A line that fails mid-write stops this copy at that point, and the destination keeps
            // only the lines flushed so far until an outer method rewrites it.
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

        }



    }

    /**
     * One call makes four copies, nested four stack frames deep through fun4, fun2 and fun1.
     */
    public void fun5() {
        fun4();


        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            // Runs only after fun4 has returned, so the three inner copies have already closed
            // their handles on the destination.
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

        }




    }

    /**
     * One call makes five copies. Each level repeats the full open, copy and close sequence, with
     * its own local streams.
     */
    public void fun6() {
        fun5();


        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            // Each line is flushed separately, so a large source costs one write to the FileWriter
            // per line.
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

        }




    }

    /**
     * One call makes six copies. A missing source is reported six times, once per level, and the
     * destination is never touched.
     */
    public void fun7() {
        fun6();


        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            // Copies the same source lines as every inner level. Nothing is carried over from the
            // copies below except the file on disk.
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

        }




    }

    /**
     * One call makes seven copies, one per method from fun1 up to here.
     */
    public void fun8() {
        fun7();


        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            // Blank lines pass through unchanged here too. No line is dropped, merged or trimmed.
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

        }




    }

    /**
     * The top of the chain, called from getdata after LineCopier's fun4. One call makes eight
     * copies, and its own copy is the last to write the destination.
     */
    public void fun9() {
        fun8();


        FileReader in = null;
        BufferedReader bufin = null;
        FileWriter fwr = null;
        BufferedWriter bufWriter = null;

        try {
            in = new FileReader("srcFilePath");
            fwr = new FileWriter("destFilePath");
            bufin = new BufferedReader(in);
            bufWriter = new BufferedWriter(fwr);

            String line = null;
            // The final content is decided by this loop alone. If this copy fails after opening,
            // the destination holds only the lines written before the failure.
            while ((line = bufin.readLine()) != null) {
                bufWriter.write(line);
                bufWriter.newLine();
                bufWriter.flush();

            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException r) {
            r.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            if (bufin != null) {
                try {
                    bufin.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

            if (fwr != null) {
                try {
                    fwr.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }
            // This is the last close in the chain. After it returns, no stream from any level is
            // still open on either file.
            if (bufWriter != null) {
                try {
                    bufWriter.close();
                } catch (IOException r) {
                    r.printStackTrace();
                }
            }

        }




    }


}
