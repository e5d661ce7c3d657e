package com.teldalia.kt.loc.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonParser;
import com.teldalia.kt.loc.LoveSdk;
import com.teldalia.kt.loc.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/** The watch's family numbers in the form GetMoreActivity2 chooses by what the watch supports. */
public class FamilyNumbersTest extends NumbersTestBase {

    /** The number typed in the old-style screen's row (its EditText as the list shows it). */
    private static EditText slot(SettingFamilyNumActivity a, int row) {
        return (EditText) row((ListView) a.findViewById(R.id.set_familynum_list), row)
                .findViewById(R.id.familynum_item_et_name);
    }

    /** The old-style numbers of a KT01W (device type 3): a number typed in a row is kept and shown again. */
    @Test
    public void oldStyleNumbers() throws Exception {
        server.watch(IMEI).kept.put("FN", JsonParser.parseString(
                "{\"imei\":\"" + IMEI + "\",\"fns\":[{\"no\":1,\"mobile\":\"13911112222\"}]}"));
        start("KT01W");
        Intent intent = fromMore(R.string.setting_familynum);
        SettingFamilyNumActivity a = open(intent);
        waitFor("the numbers", () -> "13911112222".equals(slot(a, 0).getText().toString()));
        ListView list = (ListView) a.findViewById(R.id.set_familynum_list);
        assertEquals(8, list.getAdapter().getCount()); // eight rows and no footer; the eighth has a hint
        assertEquals(View.VISIBLE, row(list, 7).findViewById(R.id.familynum_item_hint).getVisibility());
        slot(a, 1).setText("0755123");
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.setting_success));
        assertTrue(a.isFinishing());
        assertEquals("13911112222,0755123", keptNumbers("FN"));
        SettingFamilyNumActivity again = open(intent);
        waitFor("the numbers again", () -> "0755123".equals(slot(again, 1).getText().toString()));
    }

    /** The old-style numbers of a watch that has none yet: a number typed in the third row is sent and kept. */
    @Test
    public void aNumberTypedInALaterRowOfAnEmptyListIsKept() throws Exception {
        start("KT01W");
        Intent intent = fromMore(R.string.setting_familynum);
        Callable<Boolean> listed = heard("com.teldalia.kt.familynumberquery");
        SettingFamilyNumActivity a = open(intent);
        waitFor("the empty numbers", listed);
        slot(a, 2).setText("0755123");
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.setting_success));
        assertEquals("0755123", keptNumbers("FN"));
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

    /** The phonebook with relations (T1503C): a number removed, another changed in the editing screen; kept. */
    @Test
    public void phonebookWithRelations() throws Exception {
        server.watch(IMEI).kept.put("FN_EX", JsonParser.parseString("{\"imei\":\"" + IMEI
                + "\",\"fns\":[{\"no\":1,\"mobile\":\"13911112222\",\"picId\":1,\"name\":\"Mom\"},"
                + "{\"no\":2,\"mobile\":\"13922223333\",\"picId\":8,\"name\":\"Coach\"}]}"));
        start("T1503C");
        Intent intent = fromMore(R.string.setting_familynum);
        NewFamilyNumSetting2Activity a = open(intent);
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the phonebook", () -> a.adapter.getCount() == 2);
        click(row(list, 1).findViewById(R.id.new_familynum_item_delete));
        assertEquals(1, a.adapter.getCount());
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

    /** The phonebook with relations (T1503C): two contacts added with a relation cell each are listed, sent and kept. */
    @Test
    public void phonebookContactsAddedWithRelations() throws Exception {
        start("T1503C");
        Intent intent = fromMore(R.string.setting_familynum);
        NewFamilyNumSetting2Activity a = open(intent);
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the empty phonebook", () -> LoveSdk.getLoveSdk().newFamilyNumbers.get(IMEI) != null);
        String[][] added = {{"1", "13911112222"}, {"3", "13922223333"}};
        for (int i = 0; i < added.length; i++) {
            click(row(list, i)); // the footer: add a number
            NewFamilyNumEditing2Activity e = openForResult(a);
            GridView relations = (GridView) e.findViewById(R.id.new_fn_edit_gridview);
            int cell = Integer.parseInt(added[i][0]);
            relations.performItemClick(row(relations, cell), cell, 0);
            type(e, R.id.ed_new_fn_edit_num, added[i][1]);
            click(e, R.id.ivTitleBtnRightText);
            handBack(a, e);
        }
        assertEquals("Mom", text(row(list, 0), R.id.new_familynum_item_name));
        assertEquals("Grandma", text(row(list, 1), R.id.new_familynum_item_name));
        click(a, R.id.ivTitleBtnRightText);
        String set = sent("S_FN_EX");
        assertTrue(set, set.contains("\"mobile\":\"13911112222\",\"picId\":1,\"name\":\"Mom\""));
        assertTrue(set, set.contains("\"mobile\":\"13922223333\",\"picId\":3,\"name\":\"Grandma\""));
        toast(a.getString(R.string.setting_success));
        assertEquals("13911112222,13922223333", keptNumbers("FN_EX"));
        NewFamilyNumSetting2Activity again = open(intent);
        waitFor("the phonebook again", () -> again.adapter.getCount() == 2
                && "Grandma".equals(text(row((ListView) again.findViewById(R.id.familynum_lists), 1),
                R.id.new_familynum_item_name)));
    }

    /**
     * The contacts of a CTTS watch (T1501): a contact added with a photo from the gallery (uploaded over HTTP), a
     * Bluetooth friend of the watch renamed and removed; all kept and shown again.
     */
    @Test
    public void contactsWithPhoto() throws Exception {
        server.pushFriend(IMEI, "860000000000777", "Lily", "13500000001", "");
        Callable<Boolean> listedThrice = heard("com.teldalia.kt.newfamilynumberquery", 3);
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
        byte[] jpeg = pickPhoto(add, true);
        type(add, R.id.add_name, "Grandma");
        type(add, R.id.add_phone, "13711112222");
        click(add, R.id.ivTitleBtnRightText);
        handBack(a, add);
        assertEquals("Grandma", text(row(list, 1), R.id.new_familynum_item_name));

        click(row(list, 0).findViewById(R.id.new_familynum_item_delete)); // the friend goes
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.setting_success));
        // the closing screen asks for the list once more when the friend is gone: the screen opens again after that
        // answer, as a user's tap comes after it
        waitFor("the friend's removal", () -> server.kept(IMEI, "FRI").getAsJsonArray().size() == 0
                && listedThrice.call());
        assertEquals("13711112222", keptNumbers("CTTS"));
        String avatar = server.kept(IMEI, "CTTS").getAsJsonObject().getAsJsonArray("fns").get(0).getAsJsonObject()
                .get("avatar").getAsString();
        assertArrayEquals(jpeg, server.file("pic/" + avatar));
        SettingCTTSActivity again = open(intent);
        waitFor("the contacts again", () -> again.adapter.getCount() == 1);
        assertEquals("Grandma", text(row((ListView) again.findViewById(R.id.familynum_lists), 0),
                R.id.new_familynum_item_name));
    }

    /** A contact with an uploaded photo (T1501) whose number alone is changed keeps its photo. */
    @Test
    public void aContactEditedWithoutANewPhotoKeepsItsUploadedOne() throws Exception {
        server.watch(IMEI).kept.put("CTTS", JsonParser.parseString("{\"imei\":\"" + IMEI + "\",\"fns\":[{\"no\":0,"
                + "\"id\":\"5\",\"mobile\":\"13711112222\",\"name\":\"Grandma\",\"picId\":-1,\"avatar\":\"grandma.jpg\",\"source\":1}]}"));
        start("T1501");
        SettingCTTSActivity a = open(fromMore(R.string.set_familynum_ctts));
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the contacts", () -> a.adapter.getCount() == 1);
        list.performItemClick(row(list, 0), 0, 0);
        AddContactsActivity edit = openForResult(a);
        type(edit, R.id.add_phone, "13733334444");
        click(edit, R.id.ivTitleBtnRightText);
        handBack(a, edit);
        assertEquals("13733334444", keptNumbers("CTTS"));
        assertEquals("grandma.jpg", server.kept(IMEI, "CTTS").getAsJsonObject().getAsJsonArray("fns").get(0)
                .getAsJsonObject().get("avatar").getAsString());
    }

    /** Saves what the user typed in the editing screen, expecting it refused with this hint; the screen stays. */
    private static void refused(Activity editor, String name, String number, int hint) {
        type(editor, R.id.ed_new_fn_edit_name, name);
        type(editor, R.id.ed_new_fn_edit_num, number);
        click(editor, R.id.ivTitleBtnRightText);
        assertEquals(name + "/" + number, editor.getString(hint), ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());
    }

    /**
     * The old-style screen: a number needs two digits at least; watches above type 3 add rows up to 60; the others
     * have 8 rows and the eighth has its hint.
     */
    @Test
    public void oldStyleRules() throws Exception {
        start("KT05");
        Intent intent = fromMore(R.string.setting_familynum);
        Callable<Boolean> listed = heard("com.teldalia.kt.familynumberquery");
        SettingFamilyNumActivity a = open(intent);
        waitFor("the empty numbers", listed);
        ListView list = (ListView) a.findViewById(R.id.set_familynum_list);
        slot(a, 0).setText("5");
        click(a, R.id.ivTitleBtnRightText);
        toast(a.getString(R.string.set_familynum_new_num_hint));
        assertNull(last("S_FN"));
        View footer = row(list, 8);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 61; i++) {
            footer.performClick(); // one more row
        }
        assertEquals(60 + 1, list.getAdapter().getCount());
        click(footer);
        toast(a.getString(R.string.set_familynum_hint));
        assertEquals(60 + 1, list.getAdapter().getCount());
        assertEquals(View.GONE, row(list, 7).findViewById(R.id.familynum_item_hint).getVisibility());
    }

    /**
     * The phonebook's editing screen: a name and a number of two digits at least, the name in letters and digits,
     * neither the same as another entry's (the relation in use cannot be picked); leaving with changes asks first.
     */
    @Test
    public void phonebookRules() throws Exception {
        server.watch(IMEI).kept.put("FN_EX", JsonParser.parseString("{\"imei\":\"" + IMEI
                + "\",\"fns\":[{\"no\":1,\"mobile\":\"13911112222\",\"picId\":0,\"name\":\"Dad\"}]}"));
        start("KT04SE");
        NewFamilyNumSettingActivity a = open(fromMore(R.string.setting_familynum));
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the phonebook", () -> a.adapter.getCount() == 1);
        click(row(list, 1));
        NewFamilyNumEditingActivity e = openForResult(a);
        GridView relations = (GridView) e.findViewById(R.id.new_fn_edit_gridview);
        assertEquals(View.VISIBLE, row(relations, 0).findViewById(R.id.relation_dialog_item_icon2).getVisibility());
        relations.performItemClick(row(relations, 0), 0, 0); // Dad is taken: nothing happens
        assertEquals(8, e.picId);
        refused(e, "", "13722223333", R.string.set_familynum_new_name_hint);
        refused(e, "Big Bro", "13722223333", R.string.position_editname_hint);
        refused(e, "Coach", "5", R.string.set_familynum_new_num_hint);
        refused(e, "Dad", "13722223333", R.string.set_familynum_new_name_hint2);
        refused(e, "Coach", "13911112222", R.string.set_familynum_new_num_hint2);
        relations.performItemClick(row(relations, 4), 4, 0);
        assertEquals("Granddad", text(e, R.id.ed_new_fn_edit_name));
        type(e, R.id.ed_new_fn_edit_num, "13722223333");
        click(e, R.id.ivTitleBtnRightText);
        handBack(a, e);
        assertEquals(2, a.adapter.getCount());

        click(a, R.id.ivTitleBtnLeftButton);
        assertEquals(a.getString(R.string.set_familynum_hint3),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_content), 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_ok));
        assertTrue(a.isFinishing());
        assertNull(last("S_FN_EX"));
    }
    /**
     * The phonebook with relations (T1506): it holds 60 entries at most; an entry with a picture of its own needs a
     * name before the list is saved.
     */
    @Test
    public void phonebookWithRelationsRules() throws Exception {
        StringBuilder fns = new StringBuilder();
        for (int i = 1; i < 60; i++) {
            fns.append("{\"no\":").append(i).append(",\"mobile\":\"1390000").append(1000 + i)
                    .append("\",\"picId\":8,\"name\":\"N").append(i).append("\"},");
        }
        fns.append("{\"no\":60,\"mobile\":\"13600000000\",\"picId\":7}"); // no name
        server.watch(IMEI).kept.put("FN_EX", JsonParser.parseString("{\"imei\":\"" + IMEI + "\",\"fns\":[" + fns + "]}"));
        start("T1506");
        NewFamilyNumSetting2Activity a = open(fromMore(R.string.setting_familynum));
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the phonebook", () -> a.adapter.getCount() == 60);
        click(row(list, 60));
        toast(a.getString(R.string.set_familynum_hint));
        assertNull(shadowOf(a).getNextStartedActivity());
        click(a, R.id.ivTitleBtnRightText);
        toast(String.format(a.getString(R.string.set_familynum_hint5), 60));
        assertNull(last("S_FN_EX"));
    }

    /** The listen-in screen, asked to call a number that is not a family number, offers the watch's numbers screen. */
    @Test
    public void listenInOpensNumbers() throws Exception {
        server.watch(IMEI).wearer.addProperty("userMobile", "13700000000");
        start("T1503C");
        MonitorActivity m = open(new Intent(app, MonitorActivity.class));
        waitFor("the numbers", () -> LoveSdk.getLoveSdk().newFamilyNumbers.get(IMEI) != null);
        click(m, R.id.monitor_btn_monitor);
        assertEquals(m.getString(R.string.monitor_edit_hint2),
                text(ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_content), 0));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.hint_markerdrag_ok));
        assertEquals(NewFamilyNumSetting2Activity.class.getName(),
                shadowOf(m).getNextStartedActivity().getComponent().getClassName());
        assertNull(last("CMD"));
    }

    /**
     * Adding a contact: it needs a name; the photo cell needs a picture; a photo whose upload fails (the cropped
     * file is missing) leaves the contact saved without it.
     */
    @Test
    public void contactRules() throws Exception {
        start("T1501");
        SettingCTTSActivity a = open(fromMore(R.string.set_familynum_ctts));
        ListView list = (ListView) a.findViewById(R.id.familynum_lists);
        waitFor("the contacts", () -> !ShadowDialog.getLatestDialog().isShowing()); // the progress dialog
        click(row(list, 0));
        AddContactsActivity add = openForResult(a);
        type(add, R.id.add_phone, "13711112222");
        click(add, R.id.ivTitleBtnRightText);
        assertEquals(a.getString(R.string.set_familynum_ctts_hint), ShadowToast.getTextOfLatestToast());
        type(add, R.id.add_name, "Grandma");
        GridView photos = (GridView) add.findViewById(R.id.ctts_gridview);
        photos.performItemClick(row(photos, 11), 11, 0);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.sid_location));
        shadowOf(add).getNextStartedActivityForResult(); // the gallery, left without a picture
        click(add, R.id.ivTitleBtnRightText);
        assertEquals(a.getString(R.string.set_familynum_photo_hint), ShadowToast.getTextOfLatestToast());
        assertNull(last("MS_CTTS"));

        click(ShadowDialog.getLatestDialog().findViewById(R.id.sid_location));
        pickPhoto(add, false);
        click(add, R.id.ivTitleBtnRightText);
        handBack(a, add);
        assertEquals("13711112222", keptNumbers("CTTS"));
        assertEquals("", server.kept(IMEI, "CTTS").getAsJsonObject().getAsJsonArray("fns").get(0).getAsJsonObject()
                .get("avatar").getAsString());
    }

    /** The gallery returns a picture and the system's crop screen writes it where asked (or not); returns its bytes. */
    private byte[] pickPhoto(AddContactsActivity add, boolean written) throws Exception {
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
        out.delete();
        if (written) {
            Files.write(out.toPath(), jpeg.toByteArray());
        }
        shadowOf(add).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        ShadowLooper.idleMainLooper();
        return jpeg.toByteArray();
    }
}
