package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

/** Job 30: the watch's family numbers in the form GetMoreActivity2 chooses by what the watch supports. */
public class FamilyNumbersTest extends NumbersTestBase {

    /** The number typed in the old-style screen's row (its EditText as the list shows it). */
    private static EditText slot(SettingFamilyNumActivity a, int row) {
        ListView list = (ListView) a.findViewById(R.id.set_familynum_list);
        return (EditText) list.getAdapter().getView(row, null, list).findViewById(R.id.familynum_item_et_name);
    }

    @Test
    public void oldStyleNumbers() throws Exception {
        server.watch(IMEI).kept.put("FN", JsonParser.parseString(
                "{\"imei\":\"" + IMEI + "\",\"fns\":[{\"no\":1,\"mobile\":\"13911112222\"}]}"));
        start("KT01W");
        Intent intent = fromMore(R.string.setting_familynum);
        SettingFamilyNumActivity a = open(intent);
        waitFor("the numbers", () -> "13911112222".equals(slot(a, 0).getText().toString()));
        slot(a, 1).setText("0755123");
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.setting_success));
        assertTrue(a.isFinishing());
        assertEquals("13911112222,0755123", keptNumbers("FN"));
        SettingFamilyNumActivity again = open(intent);
        waitFor("the numbers again", () -> "0755123".equals(slot(again, 1).getText().toString()));
    }

    /** The phonebook of a KT04SE (device type 4): a contact added through the editing screen is kept and shown again. */
    @Test
    public void phonebook() throws Exception {
        server.watch(IMEI).kept.put("FN_EX", JsonParser.parseString("{\"imei\":\"" + IMEI
                + "\",\"fns\":[{\"no\":1,\"mobile\":\"13911112222\",\"picId\":0,\"name\":\"Dad\"}]}"));
        start("KT04SE");
        Intent intent = fromMore(R.string.setting_familynum);
        NewFamilyNumSettingActivity a = open(intent);
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the phonebook", () -> a.adapter.getCount() == 1);
        assertEquals("Dad", text(row(list, 0), R.id.new_familynum_item_name));
        click(row(list, 1)); // the footer: add a number
        NewFamilyNumEditingActivity e = openForResult(a);
        type(e, R.id.ed_new_fn_edit_name, "Coach");
        type(e, R.id.ed_new_fn_edit_num, "13722223333");
        click(e, R.id.ivTitleBtnRightText);
        handBack(a, e);
        assertEquals("Coach", text(row(list, 1), R.id.new_familynum_item_name));
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.setting_success));
        assertEquals("13911112222,13722223333", keptNumbers("FN_EX"));
        NewFamilyNumSettingActivity again = open(intent);
        waitFor("the phonebook again", () -> again.adapter.getCount() == 2);
        assertEquals("13722223333", text(row((ListView) again.findViewById(R.id.familynum_lists), 1),
                R.id.new_familynum_item_tv_num));
    }

    /** The phonebook with relations (T1503C): a contact's number changed in the editing screen is kept. */
    @Test
    public void phonebookWithRelations() throws Exception {
        server.watch(IMEI).kept.put("FN_EX", JsonParser.parseString("{\"imei\":\"" + IMEI
                + "\",\"fns\":[{\"no\":1,\"mobile\":\"13911112222\",\"picId\":1,\"name\":\"Mom\"}]}"));
        start("T1503C");
        Intent intent = fromMore(R.string.setting_familynum);
        NewFamilyNumSetting2Activity a = open(intent);
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the phonebook", () -> a.adapter.getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        NewFamilyNumEditing2Activity e = openForResult(a);
        assertEquals("Mom", text(e, R.id.ed_new_fn_edit_name));
        type(e, R.id.ed_new_fn_edit_num, "13644445555");
        click(e, R.id.ivTitleBtnRightText);
        handBack(a, e);
        assertEquals("13644445555", text(row(list, 0), R.id.new_familynum_item_tv_num));
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.setting_success));
        assertEquals("13644445555", keptNumbers("FN_EX"));
        NewFamilyNumSetting2Activity again = open(intent);
        waitFor("the phonebook again", () -> again.adapter.getCount() == 1
                && "13644445555".equals(text(row((ListView) again.findViewById(R.id.familynum_lists), 0),
                R.id.new_familynum_item_tv_num)));
    }

    /**
     * The contacts of a CTTS watch (T1501): a contact added with a photo from the gallery (uploaded over HTTP), a
     * Bluetooth friend of the watch renamed and removed; all kept and shown again.
     */
    @Test
    public void contactsWithPhoto() throws Exception {
        server.pushFriend(IMEI, "860000000000777", "Lily", "13500000001", "");
        start("T1501");
        Intent intent = fromMore(R.string.set_familynum_ctts);
        SettingCTTSActivity a = open(intent);
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the contacts", () -> a.adapter.getCount() == 1);
        assertEquals("Lily", text(row(list, 0), R.id.new_familynum_item_name));

        list.performItemClick(row(list, 0), 0, 0); // a friend: renamed in a dialog
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.edit_dialog_content)).setText("Lucy");
        click(rename.findViewById(R.id.hint_markerdrag_ok));
        waitFor("the new name", () -> "Lucy".equals(text(row(list, 0), R.id.new_familynum_item_name)));

        click(row(list, 1)); // the footer: add a contact
        AddContactsActivity add = openForResult(a);
        GridView photos = (GridView) add.findViewById(R.id.ctts_gridview);
        photos.performItemClick(row(photos, 11), 11, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sid_location));
        byte[] jpeg = pickPhoto(add);
        type(add, R.id.add_name, "Grandma");
        type(add, R.id.add_phone, "13711112222");
        click(add, R.id.ivTitleBtnRightText);
        handBack(a, add);
        assertEquals("Grandma", text(row(list, 1), R.id.new_familynum_item_name));

        click(row(list, 0).findViewById(R.id.new_familynum_item_delete)); // the friend goes
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.setting_success));
        waitFor("the friend's removal", () -> server.kept(IMEI, "FRI").getAsJsonArray().size() == 0);
        assertEquals("13711112222", keptNumbers("CTTS"));
        String avatar = server.kept(IMEI, "CTTS").getAsJsonObject().getAsJsonArray("fns").get(0).getAsJsonObject()
                .get("avatar").getAsString();
        assertArrayEquals(jpeg, server.file("pic/" + avatar));
        SettingCTTSActivity again = open(intent);
        waitFor("the contacts again", () -> again.adapter.getCount() == 1);
        assertEquals("Grandma", text(row((ListView) again.findViewById(R.id.familynum_lists), 0),
                R.id.new_familynum_item_name));
    }

    /** The gallery returns a picture and the system's crop screen writes it where asked; returns its bytes. */
    private byte[] pickPhoto(AddContactsActivity add) throws Exception {
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult crop = shadowOf(add).getNextStartedActivityForResult();
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        File out = new File(((Uri) crop.intent.getParcelableExtra("output")).getPath());
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), jpeg.toByteArray());
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        ShadowLooper.idleMainLooper();
        return jpeg.toByteArray();
    }
}
