/*
 * Replaces stored certificates from the "senior" and "junior" params. Each value given has its
 * dash markers and whitespace stripped. It is stored through CertificateHelper only if something
 * non-blank remains; an absent or blank value leaves the current certificate alone. Success is
 * reported even when neither value was set.
 */
package com.teltavan.device.utils.command;

import com.google.gson.JsonElement;
import com.teltavan.device.utils.CertificateHelper;
import kotlin.text.StringsKt;

import java.util.regex.Pattern;

final class UpdateCertAction extends CmdAction {

    public UpdateCertAction() {
    }

    @Override
    public void onExecute() {
        String senior = null;
        JsonElement optSenior = getParams().get("senior");
        if (optSenior != null) {
            String seniorStr = optSenior.getAsString();
            if (seniorStr != null) {
                // Strip the "-----...-----" markers and all whitespace
                Pattern pattern = Pattern.compile("-.*-");
                // The greedy "-.*-" cannot cross newlines, so it removes from the first to the
                // last dash on each line. For example, "-----BEGIN X-----\nAB CD\n-----END X-----"
                // becomes "\nAB CD\n", and whitespace removal then gives "ABCD".
                String replaceAll = pattern.matcher(seniorStr).replaceAll("");
                Pattern compile = Pattern.compile("\\s");
                senior = compile.matcher(replaceAll).replaceAll("");
            }
        }
        if (senior != null && !StringsKt.isBlank(senior)) {
            CertificateHelper.INSTANCE.setSenior(senior);
        }
        String junior = null;
        JsonElement optJunior = getParams().get("junior");
        if (optJunior != null) {
            String it = optJunior.getAsString();
            if (it != null) {
                // Same two-step cleaning as for senior, applied independently.
                Pattern pattern = Pattern.compile("-.*-");
                String replaceAll = pattern.matcher(it).replaceAll("");
                Pattern compile = Pattern.compile("\\s");
                junior = compile.matcher(replaceAll).replaceAll("");
            }
        }
        if (junior != null && !StringsKt.isBlank(junior)) {
            CertificateHelper.INSTANCE.setJunior(junior);
        }
        onSuccess();
    }
}
