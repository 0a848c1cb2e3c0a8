/*
 * Builds a single feed item as a RecyclerView list whose first three rows are fixed (top, media,
 * desc) and whose remaining rows are comments. The adapter owns one SimpleExoPlayer, which it
 * creates on the first media bind that has a video and hands to OnMediaPlayerListener. A
 * main-thread Handler saves the player position every second and hides each danmu after a delay.
 * The reply target is set by a tap on a comment row and read, then cleared, when the desc row's
 * input sends a comment. Both listeners and the context's interfaces are used without null checks,
 * so they must be in place before rows bind or get tapped.
 */
package com.jalrodex.xiaopa.business.content.videocontent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.video.VideoListener;
import com.jalrodex.xiaopa.R;
import com.jalrodex.xiaopa.util.commonutils.PicassoUtil;
import com.jalrodex.xiaopa.util.videoutils.exoplayer.PlayerManager;

import java.util.List;

/**
 * Rows of the feed detail, each across both columns: the publisher with the text and the follow
 * button, the video with its danmu, the like count with the comment input, then the comments.
 * A tap on a comment makes the next comment a reply to it; a long tap deletes or reports it.
 * The context must be the screen, which also watches the comment input.
 */
public class KidContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The type values double as positions: getItemViewType clamps a position to TYPE_COMMENT, and
     * updateTop and updateDesc pass TYPE_TOP and TYPE_DESC to notifyItemChanged as row positions.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_MEDIA = 1;
    private static final int TYPE_DESC = 2;
    private static final int TYPE_COMMENT = 3;
    /**
     * Milliseconds, used with postDelayed, that a sent danmu stays visible.
     */
    private static final int DANMU_SHOW_TIME = 3000;

    public interface OnChildClickedListener {
        void onPlayState(boolean isPlay);

        void onScreenChange(LinearLayout llVideoItem, TextureView textureView, ImageView ivCover, ImageView ivDanmuSwitch);

        void onSendDanmu(String content, long curPos);

        void onFullScreen();

        void onClickFollow(boolean isFollowed);

        /**
         * userId, userName and commentId are null and position is -1 when the comment is not a
         * reply.
         */
        void onClickComment(String userId, String userName, String commentId, String content, int position);

        void onComplainComment(String commentId);
    }

    /**
     * Attach and detach are reported only once a player exists, and onNewMediaPlayer is called
     * only when the adapter creates its player.
     */
    public interface OnMediaPlayerListener {
        void onNewMediaPlayer(ExoPlayer mediaPlayer);

        void onMediaAttached();

        void onMediaDetached();
    }

    /**
     * DescHolder casts this to TextWatcher and TextView.OnEditorActionListener, so the context
     * must implement both or the desc row fails when it is created.
     */
    private Context context;
    private KidContentBean bean;
    private OnChildClickedListener onChildClickedListener;
    private OnMediaPlayerListener onMediaPlayerListener;
    /**
     * Null until the first media bind with a video; later binds reuse it and only attach the new
     * texture view.
     */
    private SimpleExoPlayer player;
    /**
     * Once true, the next run of playerTask stops saving the position and does not repost itself.
     */
    private boolean isComplete;
    /**
     * Bound to the main looper, so both tasks touch views and the player on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The most recently created MediaHolder; danmuTask and the first-frame listener reach views
     * through it rather than through a bound holder.
     */
    private MediaHolder mediaHolder;
    /**
     * Set when the desc row's holder is created; until then appendComment does nothing.
     */
    private EditText etComment;
    // The comment the next comment replies to; none while replyCommentId is null.
    private String replyUserId;
    private String replyName;
    private String replyCommentId;
    /**
     * Adapter position of the comment being replied to, passed on with the reply ids; -1 when
     * there is none.
     */
    private int replyPosition = -1;

    /** Keeps where the video is while it plays, so that a new player can go on from there. */
    private Runnable playerTask = new Runnable() {
        @Override
        public void run() {
            // Reposts itself every 1000 ms, so it runs as a chain until the player is null,
            // isComplete is set, or canclePlayerTask removes it.
            if (player != null && !isComplete) {
                PlayerManager.getInstance().setResumePosition(player.getCurrentPosition());
                handler.postDelayed(this, 1000);
            }
        }
    };

    /** Hides the danmu that was sent last. */
    private Runnable danmuTask = new Runnable() {
        @Override
        public void run() {
            // mediaHolder is set here because this task is posted only from a MediaHolder's send
            // button.
            mediaHolder.tvDanmu.setVisibility(View.GONE);
        }
    };

    public KidContentAdapter(Context context) {
        this.context = context;
    }

    public void setOnChildClickedListener(OnChildClickedListener onChildClickedListener) {
        this.onChildClickedListener = onChildClickedListener;
    }

    public void setOnMediaPlayerListener(OnMediaPlayerListener onMediaPlayerListener) {
        this.onMediaPlayerListener = onMediaPlayerListener;
    }

    /**
     * Replaces the item and rebinds every row; the existing player is kept, since
     * MediaHolder.onBind only creates one while player is null.
     */
    public void setData(KidContentBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    /**
     * Rebinds only position 0, the publisher row with the follow button, for example after
     * followStatus changes.
     */
    public void updateTop(KidContentBean bean) {
        this.bean = bean;
        notifyItemChanged(TYPE_TOP);
    }

    /**
     * Rebinds only position 2, the like count and comment hint.
     */
    public void updateDesc(KidContentBean bean) {
        this.bean = bean;
        notifyItemChanged(TYPE_DESC);
    }

    /** Adds the text to the end of the comment input. */
    public void appendComment(String text) {
        if (etComment != null) {
            etComment.append(text);
        }
    }

    /**
     * Read by playerTask on its next run, so a true value stops position saving within about a
     * second.
     */
    public void setIsComplete(boolean isComplete) {
        this.isComplete = isComplete;
    }

    /**
     * Removes a pending position save; nothing in the adapter posts the task again unless a new
     * player is created.
     */
    public void canclePlayerTask() {
        handler.removeCallbacks(playerTask);
    }

    /**
     * Removes a pending hide, so a danmu already shown stays visible.
     */
    public void cancleDanmuTask() {
        handler.removeCallbacks(danmuTask);
    }

    /**
     * Null when the item has no comments page; bean must be set before this is called.
     */
    private List<KidContentBean.CommentsBean.ListBean> getComments() {
        return bean.getComments() == null ? null : bean.getComments().getList();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Rows rebind in place, so the inputs keep what was typed and the video its view.
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0, 1 and 2 map to their own types; every later position maps to TYPE_COMMENT,
        // so position 7 gives 3.
        return Math.min(position, TYPE_COMMENT);
    }

    @Override
    public int getItemCount() {
        // With no item there are no rows at all, not even the fixed ones.
        if (bean == null) {
            return 0;
        }
        // Three fixed rows plus one per comment: four comments give 7 rows, and a null list gives
        // 3.
        return TYPE_COMMENT + (getComments() == null ? 0 : getComments().size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_MEDIA) {
            // Keeps a reference to the newest media holder for the runnables and the video
            // listener.
            holder = mediaHolder = new MediaHolder(inflater.inflate(R.layout.item_kid_content_media, parent, false));
        } else if (viewType == TYPE_DESC) {
            holder = new DescHolder(inflater.inflate(R.layout.item_kid_content_desc, parent, false));
        } else {
            // The top row and comment rows share this layout and holder class; onBindViewHolder
            // tells them apart by position.
            holder = new RowHolder(inflater.inflate(R.layout.item_msg, parent, false));
        }
        ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // RowHolder serves two row kinds, so after the holder class checks the position picks the
        // bind method.
        if (holder instanceof MediaHolder) {
            ((MediaHolder) holder).onBind();
        } else if (holder instanceof DescHolder) {
            ((DescHolder) holder).onBind();
        } else if (position == TYPE_TOP) {
            ((RowHolder) holder).onBindTop();
        } else {
            ((RowHolder) holder).onBindComment(position);
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // onMediaPlayerListener is called without a null check here, so it must be set once a
        // player exists.
        if (holder instanceof MediaHolder && player != null) {
            onMediaPlayerListener.onMediaAttached();
        }
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        if (holder instanceof MediaHolder && player != null) {
            onMediaPlayerListener.onMediaDetached();
        }
    }

    public class RowHolder extends RecyclerView.ViewHolder {

        private ImageView ivAvatar;
        private TextView tvName;
        private TextView tvContent;
        private TextView tvFollow;

        public RowHolder(View itemView) {
            super(itemView);
            ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvFollow = (TextView) itemView.findViewById(R.id.tv_follow);
        }

        /**
         * Expects bean.getPublisher() to be non-null.
         */
        public void onBindTop() {
            PicassoUtil.setCenterCropImage(context, bean.getPublisher().getAvatar(), ivAvatar);
            tvName.setText(bean.getPublisher().getName());
            tvContent.setText(bean.getContent());
            tvContent.setSingleLine(false);
            // Only followStatus 2 counts as followed; the listener gets the state shown, so the
            // screen can decide between follow and unfollow.
            final boolean isFollowed = bean.getFollowStatus() == 2;
            tvFollow.setText(isFollowed ? "已关注" : "关注");
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onChildClickedListener.onClickFollow(isFollowed);
                }
            });
        }

        public void onBindComment(final int position) {
            // Comment rows start at position 3, so position 3 shows comment 0 and position 5 shows
            // comment 2.
            final KidContentBean.CommentsBean.ListBean comment = getComments().get(position - TYPE_COMMENT);
            // The top row has a different view type, so a holder with the avatar hidden is never
            // reused for it.
            ivAvatar.setVisibility(View.GONE);
            tvName.setText(comment.getName());
            tvContent.setText(comment.getContent());
            // Stores the tapped comment as the reply target and rebinds the desc row so its hint
            // names the person being replied to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    replyUserId = comment.getUserId();
                    replyName = comment.getName();
                    replyCommentId = comment.getCommentId();
                    replyPosition = position;
                    notifyItemChanged(TYPE_DESC);
                }
            });
            // Returning true consumes the long tap, so the reply click does not also fire.
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    onChildClickedListener.onComplainComment(comment.getCommentId());
                    return true;
                }
            });
        }
    }

    public class MediaHolder extends RecyclerView.ViewHolder {

        private TextureView textureView;
        private ImageView ivCover;
        private TextView tvDanmu;
        private LinearLayout llDanmu;
        private EditText etDanmu;

        public MediaHolder(View itemView) {
            super(itemView);
            textureView = (TextureView) itemView.findViewById(R.id.texture_view);
            ivCover = (ImageView) itemView.findViewById(R.id.iv_cover);
            tvDanmu = (TextView) itemView.findViewById(R.id.tv_danmu);
            llDanmu = (LinearLayout) itemView.findViewById(R.id.ll_danmu);
            etDanmu = (EditText) itemView.findViewById(R.id.et_danmu);
            // A tap on the video pauses or plays it.
            itemView.findViewById(R.id.fl_video).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a video there is no player and the tap does nothing; the listener
                    // gets the new playWhenReady value.
                    if (player != null) {
                        player.setPlayWhenReady(!player.getPlayWhenReady());
                        onChildClickedListener.onPlayState(player.getPlayWhenReady());
                    }
                }
            });
            itemView.findViewById(R.id.tv_send_danmu).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Text that is empty after trimming is ignored; otherwise it goes to the
                    // screen with the playback position, is cleared from the input and shown
                    // locally.
                    String content = etDanmu.getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    onChildClickedListener.onSendDanmu(content, player.getCurrentPosition());
                    etDanmu.setText("");
                    tvDanmu.setText(content);
                    tvDanmu.setVisibility(View.VISIBLE);
                    // Removing before posting keeps a single hide pending, so an older timer
                    // cannot hide a newer danmu early; each danmu shows for 3000 ms after its own
                    // send.
                    handler.removeCallbacks(danmuTask);
                    handler.postDelayed(danmuTask, DANMU_SHOW_TIME);
                }
            });
        }

        public void onBind() {
            // The cover is always loaded; it hides the video until the first frame is rendered.
            PicassoUtil.setCenterCropImage(context, bean.getCover(), ivCover);
            boolean hasVideo = !TextUtils.isEmpty(bean.getVideo());
            textureView.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            llDanmu.setVisibility(hasVideo ? View.VISIBLE : View.GONE);
            // Creates the player only once per adapter; onNewMediaPlayer then starts the position
            // chain.
            if (hasVideo && player == null) {
                player = PlayerManager.getInstance().newPlayer(context, bean.getVideo());
                player.addVideoListener(new VideoListener() {
                    @Override
                    public void onRenderedFirstFrame() {
                        mediaHolder.ivCover.setVisibility(View.GONE);
                    }
                });
                onMediaPlayerListener.onNewMediaPlayer(player);
                handler.post(playerTask);
            }
            if (player != null) {
                // Each bind attaches the player to this holder's texture view, so a newly created
                // holder takes over the video output.
                player.setVideoTextureView(textureView);
            }
        }
    }

    public class DescHolder extends RecyclerView.ViewHolder {

        private TextView tvLikeCount;

        public DescHolder(View itemView) {
            super(itemView);
            tvLikeCount = (TextView) itemView.findViewById(R.id.tv_like_count);
            // Assigns the adapter-level etComment, which appendComment and the reply state rely
            // on.
            etComment = (EditText) itemView.findViewById(R.id.et_comment);
            etComment.addTextChangedListener((TextWatcher) context);
            etComment.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    String content = v.getText().toString().trim();
                    // Only the Send action with non-empty text posts a comment; the reply fields
                    // stay null and -1 unless a comment row was tapped first.
                    if (actionId == EditorInfo.IME_ACTION_SEND && !TextUtils.isEmpty(content)) {
                        onChildClickedListener.onClickComment(replyUserId, replyName, replyCommentId, content, replyPosition);
                        v.setText("");
                        // Resets the reply target so the next comment is top-level, then rebinds
                        // to restore the default hint.
                        replyCommentId = replyUserId = replyName = null;
                        replyPosition = -1;
                        onBind();
                    }
                    // The screen hides the keyboard.
                    return ((TextView.OnEditorActionListener) context).onEditorAction(v, actionId, event);
                }
            });
        }

        public void onBind() {
            // Like count from the item, then the hint chosen by whether a reply target is set.
            tvLikeCount.setText(bean.getLikeCount() + " 人赞过");
            if (replyCommentId == null) {
                etComment.setHint(R.string.msg_hint);
            } else {
                etComment.setHint("回复 " + replyName);
            }
        }
    }
}
