/*
 * Robolectric tests of the public question board: paging its list, opening an answer, searching by
 * keyword, and posting a question that then appears in the poster's own inbox list. Posting checks
 * the title and then the content before any request is sent. A blank title passes those checks and
 * reaches the server, which refuses it.
 */
package com.braterio.shebao.function;

import static com.braterio.shebao.TestUtil.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.braterio.shebao.R;
import com.braterio.shebao.function.inbox.view.InboxEnquireActivity;
import com.braterio.shebao.function.reply.view.ReplyActivity;
import com.braterio.shebao.function.reply.view.ReplyDetailsActivity;
import com.braterio.shebao.function.reply.view.ReplyEnquiryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ReplyTest extends ServiceScreens {

	/**
	 * Reads the title view of row POS, built directly from the adapter.
	 */
	static String title(Activity a, int pos) {
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		return text(lv.getAdapter().getView(pos, null, lv), R.id.shouxinxiangtitle);
	}

	@Test
	public void questionsPageToTheEndOpenOneAndSearchFromPageOne() throws Exception {
		Activity a = open(ReplyActivity.class);
		waitFor(() -> rowCount(a) == 10);
		// Page 2 takes the total from 10 to 13; moreLater allows the 2 s delay before counting.
		moreLater(a, () -> rowCount(a), 13);
		pastEnd(a, () -> rowCount(a));

		Activity d = tapRow(a, 1);
		assertEquals(ReplyDetailsActivity.class, d.getClass());
		showsText(d, R.id.niwendatiwentitle, "医保卡丢了怎么办？");
		assertEquals("携带身份证到经办网点挂失补办。", text(d.getWindow().getDecorView(), R.id.nixiangqineirong));

		// With an empty search field, the keyword toast shows.
		a.findViewById(R.id.wendabtnsearch).performClick();
		toast("请输入关键字");
		((EditText) a.findViewById(R.id.wedashousuo)).setText("医保");
		a.findViewById(R.id.wendabtnsearch).performClick();
		// A search for 医保 replaces the list with its two matches.
		waitFor(() -> rowCount(a) == 2);
		assertEquals("退休后医保还要缴费吗？", title(a, 1));
	}

	@Test
	public void askAQuestionThatThenShowsInMyQuestions() throws Exception {
		login("511100199009090039", "王五");
		Activity ask = follow(open(ReplyActivity.class), R.id.personal_dynamic_header_other);
		assertEquals(ReplyEnquiryActivity.class, ask.getClass());
		// The title is checked before the content, so an empty title is reported while the content
		// is still empty.
		ask.findViewById(R.id.niwenwodazixunfabubtn).performClick();
		toast("标题不能为空");
		((EditText) ask.findViewById(R.id.niwenwodazixuntitle)).setText("生育津贴何时发放？");
		ask.findViewById(R.id.niwenwodazixunfabubtn).performClick();
		toast("内容不能为空");
		((EditText) ask.findViewById(R.id.editText1)).setText("请问生育津贴多久能发放？");
		((EditText) ask.findViewById(R.id.niwenwodazixuntitle)).setText(" "); // the server refuses a blank title
		ask.findViewById(R.id.niwenwodazixunfabubtn).performClick();
		toast("发布失败");
		// After a refused post, the progress dialog is closed and the screen stays open for
		// another try.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		((EditText) ask.findViewById(R.id.niwenwodazixuntitle)).setText("生育津贴何时发放？");
		ask.findViewById(R.id.niwenwodazixunfabubtn).performClick();
		toast("发布成功");
		// Only a successful post closes the screen.
		assertTrue(ask.isFinishing());

		Activity mine = open(InboxEnquireActivity.class);
		waitFor(() -> rowCount(mine) == 2);
		// The person's list now has two rows, with the new question at row 0.
		assertEquals("生育津贴何时发放？", title(mine, 0));
	}
}
