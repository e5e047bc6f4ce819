/*
 * Runs an external command, blocks until it exits and returns its exit code. One overload passes
 * the string straight to Runtime.exec, and the other builds a cmd.exe /C command line from an
 * argument array. Both give the process's error and output streams to two started OutputRedirector
 * objects before waiting.
 */
package com.ralvodex.module.documentpublisher.utils;

import java.io.IOException;

@Deprecated
public class GoodExec {

    public static int exec(String arg) throws InterruptedException, IOException {
          Runtime rt = Runtime.getRuntime();
          Process proc = rt.exec(arg);
          // Create 2 redirectors
          OutputRedirector error = new OutputRedirector(proc.getErrorStream(), true);
          OutputRedirector output = new OutputRedirector(proc.getInputStream(), false);
          error.start();
          output.start();
          return proc.waitFor();
    }
    
    public static int exec(String [] args) throws InterruptedException, IOException {
        // An empty array returns 1 without starting any process.
        if (args.length < 1)
            return 1;
        // Two slots hold cmd.exe and /C, followed by one slot per argument, so three arguments
        // give a five-element array.
        String [] cmd = new String [2+args.length];
        cmd[0] = "cmd.exe";
        cmd[1] = "/C";
        // Quote each space so cmd.exe does not split the arguments
        cmd[2] = args[0].replace(" ", "\" \"");
        for (int i = 1; i < args.length; i++) {
            cmd[2+i] = args[i].replace(" ", "\" \"");
        }
        
        Runtime rt = Runtime.getRuntime();

        Process proc = rt.exec(cmd);
        
        // Create 2 redirectors
        OutputRedirector error = new OutputRedirector(proc.getErrorStream(), true);
        OutputRedirector output = new OutputRedirector(proc.getInputStream(), false);
        error.start();
        output.start();

        return proc.waitFor();
  }
    
}
