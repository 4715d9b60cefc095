/*
 * A leaderboard row inflated from XML; its three texts are looked up in onFinishInflate, so
 * setLeader must come after inflation.
 */
package views.group;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrarex.ixrarex.R;

import models.Leader;

public class LeaderListCell extends LinearLayout {
    private TextView positionTextView;
    private TextView usernameTextView;
    private TextView winsTextView;

    public LeaderListCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        positionTextView = (TextView) findViewById(R.id.group_leader_position_textview);
        usernameTextView = (TextView) findViewById(R.id.group_leader_username_textview);
        winsTextView = (TextView) findViewById(R.id.group_leader_wins_textview);
    }

    public void setLeader(Leader leader) {
        // position and wins are boxed, so String.valueOf takes its Object overload and a missing
        // value shows as the text null instead of throwing.
        positionTextView.setText(String.valueOf(leader.position));
        usernameTextView.setText(leader.username);
        winsTextView.setText(String.valueOf(leader.wins));
    }
}
