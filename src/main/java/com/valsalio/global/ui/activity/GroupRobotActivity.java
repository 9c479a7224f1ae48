/*
 * Lists the robots of one group and leads to a robot's details or to adding a new one. The
 * RobotRepository's live list is observed and filtered to this channel's entries. The adapter
 * draws those rows followed by one fixed add row. The list is loaded in loadData and reloaded on
 * every resume and on each RobotUpdateEvent from the event bus, so it follows changes made on the
 * robot screens. channelId from readIntent drives the filter, the loads and the add screen.
 */
package com.valsalio.global.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valsalio.global.R;
import com.valsalio.global.base.BaseMvpActivity;
import com.valsalio.global.base.BasePresenter;
import com.valsalio.global.databinding.ItemAddRobotBinding;
import com.valsalio.global.databinding.ItemRobotBinding;
import com.valsalio.global.model.bean.RobotBean;
import com.valsalio.global.model.repository.RobotRepository;
import com.valsalio.global.utils.GlideUtils;
import com.valsalio.global.widget.TopBarView;

import java.util.ArrayList;
import java.util.List;

import app.event.RobotUpdateEvent;
import com.valsalio.framework.base.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The robots of a group (extra "ChannelId"; "GroupName" for the add screen): each opens its info,
 * the last row adds a new one. The list follows RobotRepository and reloads when a robot changes.
 */
public class GroupRobotActivity extends BaseMvpActivity<BasePresenter> {

    public TopBarView topBarView;
    public RecyclerView rvRobotList;

    private String channelId;
    private String groupName;
    /**
     * Rebuilt in place by the observer and read directly by the adapter, which keeps no copy of
     * its own.
     */
    private final List<RobotBean> robots = new ArrayList<>();
    private final RobotAdapter adapter = new RobotAdapter();

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_robot;
    }

    @Override
    public void readIntent() {
        channelId = getIntent().getStringExtra("ChannelId");
        groupName = getIntent().getStringExtra("GroupName");
    }

    @Override
    public void initViews() {
        topBarView.getTv_title().setText(R.string.group_robots_title);
        topBarView.getIv_back().setOnClickListener(v -> finish());
        rvRobotList.setLayoutManager(new LinearLayoutManager(this));
        rvRobotList.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
        RobotRepository.getInstance().getRobots().observe(this, list -> {
            robots.clear();
            if (list != null) {
                for (RobotBean robot : list) {
                    // With a null channelId nothing is kept, so only the add row shows. Robots of
                    // other groups in the shared repository list are skipped.
                    if (channelId != null && channelId.equals(robot.getChannelId())) {
                        robots.add(robot);
                    }
                }
            }
            // The whole list is redrawn because it was rebuilt from scratch; with zero robots the
            // adapter still has one row.
            adapter.notifyDataSetChanged();
        });
        // Tied to the activity's disposables through addDisposable. The event's content is
        // ignored: any robot update reloads this channel's robots on the main thread.
        addDisposable(EventBus.getInstance().toObservable(RobotUpdateEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> RobotRepository.getInstance().reloadRobots(channelId)));
    }

    @Override
    public void loadData() {
        RobotRepository.getInstance().loadRobots(channelId);
    }

    @Override
    public void onResumeData() {
        // Runs on every resume, so coming back from the info or add screen refreshes the list even
        // without an event.
        RobotRepository.getInstance().reloadRobots(channelId);
    }

    private void openRobot(RobotBean robot) {
        startActivityWithAnim(new Intent(this, RobotInfoActivity.class)
                .putExtra("RobotBean", robot).putExtra("GroupName", groupName));
    }

    private void addRobot() {
        startActivityWithAnim(new Intent(this, RobotAddActivity.class)
                .putExtra("ChannelId", channelId).putExtra("GroupName", groupName));
    }

    /** The robots, then the add row. */
    private class RobotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // One more than the robots, for the add row; e.g. 3 robots give 4 rows: positions 0 to
            // 2 are robots and 3 is the add row.
            return robots.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 is a robot row and type 1 the add row, so recycled views are only reused for
            // the same layout.
            return position < robots.size() ? 0 : 1;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View view = viewType == 0 ? ItemRobotBinding.inflate(inflater, parent, false).getRoot()
                    : ItemAddRobotBinding.inflate(inflater, parent, false).getRoot();
            // A plain anonymous holder that keeps no binding; each bind looks the views up again
            // with bind.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position < robots.size()) {
                RobotBean robot = robots.get(position);
                // The view type for this position is 0, so the recycled view is the robot layout
                // that ItemRobotBinding.bind expects.
                ItemRobotBinding row = ItemRobotBinding.bind(holder.itemView);
                row.name.setText(robot.getRobotName());
                row.info.setText(robot.getRobotRemark());
                GlideUtils.loadImage(GroupRobotActivity.this, robot.getRobotLogo(), row.avatar, R.drawable.icon_default_avatar);
                // The click captures this row's robot and replaces any listener the recycled view
                // carried.
                holder.itemView.setOnClickListener(v -> openRobot(robot));
            } else {
                ItemAddRobotBinding row = ItemAddRobotBinding.bind(holder.itemView);
                row.tvName.setText(R.string.group_robot_add);
                row.tvInfo.setText(R.string.group_robot_add_info);
                row.rivAvatar.setImageResource(R.drawable.icon_default_avatar);
                holder.itemView.setOnClickListener(v -> addRobot());
            }
        }
    }
}
