/*
 * Copies the text file at the relative path "srcFilePath" line by line into "destFilePath", and
 * repeats that copy through a chain of methods in which each one first calls the one before it and
 * then copies once itself. fun1 is the single copy, fun2 builds on fun1, fun4 on fun2, and so on
 * up to fun9, which performs eight copies in all. Each pass opens the destination without append,
 * so it replaces the file; while the source stays unchanged, the end result matches one copy.
 * Errors are printed and swallowed, so a failing pass never stops the passes after it.
 */
package com.common.keypro.noooooo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds no fields, so every method works only through local streams and the two fixed path
 * strings, which resolve against the process working directory.
 */
public class LineCopier {
    /**
     * Runs the copy eleven times: three passes through fun4 on a fresh instance, then eight
     * through fun9 on this one. The class has no state, so the fresh instance behaves exactly as
     * this one would.
     */
    public void getdata() {
       LineCopier lineCopier = new LineCopier();
       lineCopier.fun4();
       // Runs only after fun4 has returned, and its passes overwrite whatever fun4 wrote.
       fun9();
    }

    /**
     * The base copy that every other numbered method reaches through its call chain. Each stream
     * variable starts as null so the finally block can tell which ones were actually opened.
     */
    public void fun1() {
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            // Opened after the reader, so a missing source throws before the destination is
            // created or truncated; opening without the append flag empties an existing
            // destination.
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            // readLine strips each line terminator and returns null at end of file, so an empty
            // source leaves the loop at once and produces an empty destination.
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                // Writes the platform line separator rather than the one that was read, so a
                // source "a\r\nb" becomes "a\nb\n" on a Unix-like system, and the last line always
                // ends with a terminator even if the source's did not.
                oBwriter.newLine();
                // Flushing after each line pushes it to the file right away, so nothing is left
                // waiting in the buffer when the writers are closed below.
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            // Placed before the IOException handler because FileNotFoundException is its subclass;
            // it catches a source or destination that cannot be opened.
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            // A read or write failure partway through is printed and not rethrown, so the
            // destination may hold only the lines copied before the failure, and the caller
            // carries on.
            oIoe.printStackTrace();
        } finally {
            // Each close sits in its own try, so one failing close still lets the remaining
            // streams be closed.
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs fun1 first and then the same copy again, two passes in all. fun1 handles its own
     * errors, so this pass is attempted even when that one failed.
     */
    public void fun2() {
        fun1();
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            // Reopening the destination truncates what fun1 wrote, so the two passes do not add up
            // to doubled output.
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                oBwriter.newLine();
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            oIoe.printStackTrace();
        } finally {
            // If the destination could not be opened, only the reader is non-null at this point,
            // so it is the only stream closed.
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }

    /**
     * Three passes: fun2's two, then this one. getdata reaches this method twice, once directly
     * and once inside fun9.
     */
    public void fun4() {
        fun2();
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            // Copies the lines one by one, so after the loop the destination holds exactly the
            // source's lines, each ending with the platform separator.
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                oBwriter.newLine();
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            oIoe.printStackTrace();
        } finally {
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }

    /**
     * Four passes: the three from fun4, then this one.
     */
    public void fun5() {
        fun4();
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            // As in every pass, this truncates the output of the earlier passes before the loop
            // rewrites it.
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                oBwriter.newLine();
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            oIoe.printStackTrace();
        } finally {
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }


    /**
     * Five passes: fun5's four, then its own.
     */
    public void fun6() {
        fun5();
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                oBwriter.newLine();
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            oIoe.printStackTrace();
        } finally {
            // Reached whether the copy finished or failed, so the file handles are released in
            // either case.
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }

    /**
     * Six passes: fun6's five, then this one.
     */
    public void fun7() {
        fun6();
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            // If the destination cannot be opened here, the reader opened just above is still
            // closed in the finally block.
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                oBwriter.newLine();
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            oIoe.printStackTrace();
        } finally {
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }

    /**
     * Seven passes: fun7's six, then this one.
     */
    public void fun8() {
        fun7();
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            // The same line loop as every other pass; an unchanged source gives the same
            // destination content each time.
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                oBwriter.newLine();
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            oIoe.printStackTrace();
        } finally {
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }

    /**
     * Top of the chain, made of fun8's seven passes followed by its own, eight in all; getdata
     * calls it after fun4.
     */
    public void fun9() {
        fun8();
        FileReader oReader = null;
        BufferedReader oBreader = null;
        FileWriter oWriter = null;
        BufferedWriter oBwriter = null;

        try {
            /*创建存储的文件*/
            oReader = new FileReader("srcFilePath");
            oWriter = new FileWriter("destFilePath");
            oBreader = new BufferedReader(oReader);
            oBwriter = new BufferedWriter(oWriter);
            String sCurline = null;
            while ((sCurline = oBreader.readLine()) != null) {
                oBwriter.write(sCurline);
                oBwriter.newLine();
                oBwriter.flush();
            }
        } catch (FileNotFoundException oNotfile) {
            // If the source is missing, every pass in the chain ends here with a printed trace,
            // getdata still returns normally, and any existing destination is left as it was.
            oNotfile.printStackTrace();
        } catch (IOException oIoe) {
            oIoe.printStackTrace();
        } finally {
            if (oReader != null) {
                try {
                    oReader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBreader != null) {
                try {
                    oBreader.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            // Closing happens only after all reading and writing in this pass is done or has
            // failed, so no later step needs these streams.
            if (oWriter != null) {
                try {
                    oWriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
            if (oBwriter != null) {
                try {
                    oBwriter.close();
                } catch (IOException oIoe) {
                    oIoe.printStackTrace();
                }
            }
        }
    }

}
