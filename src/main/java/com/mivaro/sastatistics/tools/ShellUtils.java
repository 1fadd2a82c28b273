/*
 * Runs one command through a new sh process and returns its exit status and output as a
 * CommandResult. Only commands[0] is written, then exit, and the method waits for the shell to
 * finish before it reads the streams. From standard output it keeps only the text after the first
 * colon of lines that contain "Processor". Standard error lines are joined with no separator.
 */
package com.mivaro.sastatistics.tools;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * shell 执行工具类, 用于执行命令
 */
public final class ShellUtils {

    /**
     * Result for a shell command
     */
    public static final class CommandResult {
        /**
         * result of command
         * <ul>
         * <li>if execute fail,exitCode is -1</li>
         * <li>if execute succeed, the exitCode is 0</li>
         * </ul>
         */
        public int    exitCode;
        /** SuccessMsg */
        public String successMessage;
        /** ErrorMsg */
        public String errorMessage;

        public CommandResult(int exitCode, String successMessage, String errorMessage) {
            this.exitCode = exitCode;
            this.successMessage = successMessage;
            this.errorMessage = errorMessage;
        }
    }

    /**
     * Every exception is logged and swallowed. If one occurs before waitFor returns, exitCode
     * stays -1. If one occurs before the builders are created, both messages are null.
     */
    public static CommandResult execShellCommand(String[] commands) {
        int result = -1;
        Process process = null;
        BufferedReader mSuccessResult = null;
        BufferedReader mErrorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream mDataOutputStream = null;
        try {
            process = Runtime.getRuntime().exec("sh");
            mDataOutputStream = new DataOutputStream(process.getOutputStream());
            // 只写入第一条命令
            for (int i = 0; i < 1; i++) {
                // A null first command still sends exit, so the shell ends having done nothing. An
                // empty array throws ArrayIndexOutOfBoundsException, which the Throwable handler
                // catches.
                if (commands[0] != null) {
                    mDataOutputStream.write(commands[0].getBytes());
                    mDataOutputStream.writeBytes("\n");
                    mDataOutputStream.flush();
                }
            }
            // Without exit the shell would keep reading standard input, and waitFor would block.
            mDataOutputStream.writeBytes("exit\n");
            mDataOutputStream.flush();
            result = process.waitFor();

            successMsg = new StringBuilder();
            errorMsg = new StringBuilder();

            mSuccessResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
            mErrorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
            String s;
            while ((s = mSuccessResult.readLine()) != null) {
                if (s.contains("Processor") && s.contains(":")) {
                    // Example: the line "Processor : AArch64" contributes "AArch64". Several
                    // matching lines are concatenated with no separator.
                    successMsg.append(s.substring(s.indexOf(":") + 1).trim());
                }
            }
            while ((s = mErrorResult.readLine()) != null) {
                errorMsg.append(s);
            }
        } catch (IOException e) {
            StatLogger.error("ShellUtils", e.getMessage(), e);
        } catch (Throwable t) {
            StatLogger.error("ShellUtils", t.getMessage(), t);
        } finally {
            // All three closes share one try, so an IOException on an earlier close skips the
            // later ones. The process is destroyed regardless.
            try {
                if (mDataOutputStream != null) {
                    mDataOutputStream.close();
                }
                if (mSuccessResult != null) {
                    mSuccessResult.close();
                }
                if (mErrorResult != null) {
                    mErrorResult.close();
                }
            } catch (IOException e) {
                StatLogger.error("ShellUtils", e.getMessage(), e);
            }

            if (process != null) {
                process.destroy();
            }
        }
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(),
                errorMsg != null ? errorMsg.toString() : null);
    }

}
