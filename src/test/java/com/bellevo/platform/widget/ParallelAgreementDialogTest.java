/*
 * Shows the agreement dialog on a set-up game activity and tests it by clicking. Agreeing is
 * refused with a toast until the checkbox is ticked; after that, the listener hears agree once.
 * The two clickable spans in the notice text each start ParallelWebViewActivity with a page URL as
 * an extra. ShadowSingleLinkMovementMethod is installed for the run so that inflating the
 * ClickableTextView does not recurse.
 */
package com.bellevo.platform.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;

import com.bellevo.platform.activity.ParallelWebViewActivity;
import com.bellevo.platform.entity.MultiLanguage;
import com.evnonix.leaper.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lua.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowSingleLinkMovementMethod.class)
public class ParallelAgreementDialogTest {

    @Test
    public void agreementDialogAgreesOnlyWhenTickedAndItsLinksOpenTheWebScreen() {
        Activity game = Robolectric.buildActivity(AppActivity.class).setup().get();
        MultiLanguage.init(game); // as ParallelSdk.init does before it shows the dialog
        List<String> heard = new ArrayList<>();
        ParallelAgreementDialog.Builder builder = new ParallelAgreementDialog.Builder(game);
        builder.setListener(new ParallelAgreementDialog.OnAgreementNoticeListener() {
            @Override public void onRefuse() { heard.add("refuse"); }
            @Override public void onAgree() { heard.add("agree"); }
        });
        builder.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        // Without the tick, the click only shows a toast and neither listener method is called.
        dialog.findViewById(R.id.biubiux2_init_btn_agree_agreement).performClick();
        assertEquals("请先同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.isEmpty());
        ((android.widget.CheckBox) dialog.findViewById(R.id.cbAgree)).setChecked(true);
        dialog.findViewById(R.id.biubiux2_init_btn_agree_agreement).performClick();
        assertEquals(List.of("agree"), heard);

        ClickableTextView content = dialog.findViewById(R.id.biubiux2_init_tv_agreement_notice_content);
        Spanned text = (Spanned) content.getText();
        // The spans are taken in text order: the first opens the privacy page and the second the
        // user agreement page.
        ClickSpan[] links = text.getSpans(0, text.length(), ClickSpan.class);
        links[0].onClick(content);
        // getNextStartedActivity consumes the intent it returns, so the second link's intent is
        // read by a new call.
        Intent privacy = shadowOf(game).getNextStartedActivity();
        assertEquals(ParallelWebViewActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://cdn-sdk.sdk-platform.example/download/privacy.html", privacy.getStringExtra("url"));
        links[1].onClick(content);
        assertEquals("https://cdn-sdk.sdk-platform.example/download/user.html",
                shadowOf(game).getNextStartedActivity().getStringExtra("url"));
    }
}
