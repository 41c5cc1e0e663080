package com.teltavan.device.utils.command;

import F2.JsonNode;
import com.teltavan.device.utils.CertificateHelper;
import app.text.match.StringsKt;

import java.util.regex.Pattern;

final class UpdateCertAction extends CmdAction {

    public UpdateCertAction() {
    }

    @Override
    public void onExecute() {
        String senior = null;
        JsonNode optSenior = getParams().get("senior");
        if (optSenior != null) {
            String seniorStr = optSenior.asString();
            if (seniorStr != null) {
                // Strip the "-----...-----" markers and all whitespace
                Pattern pattern = Pattern.compile("-.*-");
                String replaceAll = pattern.matcher(seniorStr).replaceAll("");
                Pattern compile = Pattern.compile("\\s");
                senior = compile.matcher(replaceAll).replaceAll("");
            }
        }
        if (senior != null && !StringsKt.isBlank(senior)) {
            CertificateHelper.INSTANCE.setSenior(senior);
        }
        String junior = null;
        JsonNode optJunior = getParams().get("junior");
        if (optJunior != null) {
            String it = optJunior.asString();
            if (it != null) {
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
