/*
 * Copies a text file line by line from the relative path "srcFilePath" to "destFilePath",
 * repeating the same copy through a chain of public methods. Each funN method first calls the
 * previous link (fun9 calls fun8, and so on down through fun4 to fun2 and fun1), then runs its own
 * identical copy. Calling fun9 therefore performs eight full copies, with fun1's first and fun9's
 * last. getdata calls fun4 on a separate LineCopier before starting that chain. No fields are
 * shared: the methods meet only through the two files, and every IOException is printed rather
 * than thrown.
 */
package com.common.keypro.noooooo;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Holds no state, so repeated or concurrent calls affect each other only through the files; two
 * threads running a chain together would each truncate and rewrite the same destination.
 */
public class FileLineCopier {

    /**
     * lineCopier.fun4() runs to completion before any copy starts.
     */
    public void getdata() {

        LineCopier lineCopier = new LineCopier();
        lineCopier.fun4();

        // fun9 starts the chain of eight passes. Any IOException inside it is printed, not thrown,
        // so getdata returns normally even if every copy fails.
        fun9();
    }

    /**
     * Innermost link of the chain. It calls no other method before copying, so it is the first
     * pass whenever any other funN runs.
     */
    public void fun1() {
        // The four handles start as null so the finally block closes only what was actually
        // opened. If the source is missing, all four are still null there and nothing is closed.
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            // The source opens before the destination. A missing source throws
            // FileNotFoundException before FileWriter runs, so the destination keeps its old
            // contents. A destination that cannot be created leaves only srcFileReader open, and
            // the finally block then closes it.
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            // readLine returns each line without its terminator, and null at end of file. For a
            // source holding "a\r\nb" the loop sees "a" then "b". An empty source skips the loop
            // and leaves an empty destination.
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                // newLine writes the platform line separator. The example above becomes "a",
                // separator, "b", separator, so line endings are normalised and a final terminator
                // is added even when the source had none.
                destBufferedWriter.newLine();
                // Flushing every line pushes it through the FileWriter at once. A failure mid-copy
                // therefore leaves every line written so far in the destination.
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Each stream is closed in its own try, so one failing close does not skip the rest.
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The FileWriter is closed before the BufferedWriter that wraps it. After a normal run
            // the per-line flush has already emptied the buffer, so closing the underlying writer
            // first loses no text.
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs fun1's copy first and then repeats it. Because FileWriter opens without append, the
     * second pass truncates the destination and rewrites it, so the result matches one copy of the
     * current source.
     */
    public void fun2() {
        fun1();
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            // Opening FileWriter here creates or truncates destFilePath. Both paths are relative
            // to the process working directory.
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                destBufferedWriter.newLine();
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Calls fun2 first, so one call runs three passes in the order fun1, fun2, fun4, each
     * overwriting the destination.
     */
    public void fun4() {
        fun2();
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            // FileReader and FileWriter both use the default charset, so characters read here are
            // written back in the same encoding.
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                destBufferedWriter.newLine();
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Extends the chain by one: fun4's three passes complete, then this method's fourth pass runs.
     * If an earlier pass printed an error, this one still attempts its copy.
     */
    public void fun5() {
        fun4();
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            // Each pass reopens both files, so a change to the source between passes shows up in
            // the later passes' output.
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                destBufferedWriter.newLine();
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Fifth link: fun5's four passes complete before this method opens the files for a fifth copy.
     */
    public void fun6() {
        fun5();
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            // The loop condition assigns and tests in one step. The loop ends only at end of file,
            // or when readLine throws and control jumps to the IOException handler.
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                destBufferedWriter.newLine();
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sixth link: calls fun6 and then performs the sixth pass, so the destination is truncated and
     * rewritten six times per call.
     */
    public void fun7() {
        fun6();
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                destBufferedWriter.newLine();
                // A source of n lines gets n flushes per pass, so one call of this method flushes
                // 6n times; a 100-line file means 600 flushes.
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Seventh link: calls fun7 and then copies once more, for seven passes in all.
     */
    public void fun8() {
        fun7();
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            // If the destination cannot be opened in this pass, the output of the earlier passes
            // stays as it was, since nothing truncated it.
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                destBufferedWriter.newLine();
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Last link and the one getdata calls. fun8's seven passes run first, then this eighth pass
     * leaves the final destination contents. With a three-line source, the whole call reads 24
     * lines and writes 24.
     */
    public void fun9() {
        fun8();
        FileReader srcFileReader = null;
        BufferedReader srcBufferedReader = null;
        FileWriter destFileWriter = null;
        BufferedWriter destBufferedWriter = null;
        try {
            // Open src file
            srcFileReader = new FileReader("srcFilePath");
            destFileWriter = new FileWriter("destFilePath");
            srcBufferedReader = new BufferedReader(srcFileReader);
            destBufferedWriter = new BufferedWriter(destFileWriter);
            String lineContent;
            // When this loop ends normally, the destination holds the source's lines exactly once,
            // since every earlier pass was truncated away.
            while((lineContent = srcBufferedReader.readLine()) != null) {
                destBufferedWriter.write(lineContent);
                destBufferedWriter.newLine();
                destBufferedWriter.flush();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (srcFileReader != null) {
                try {
                    srcFileReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (srcBufferedReader != null) {
                try {
                    srcBufferedReader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (destFileWriter != null) {
                try {
                    destFileWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // This is the last close in the whole chain. The method returns no status, so callers
            // can tell that something failed only from the printed stack traces or the
            // destination's contents.
            if (destBufferedWriter != null) {
                try {
                    destBufferedWriter.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
