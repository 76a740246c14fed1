/*
 * Shows tweets in a RecyclerView list, diffing updates by tweet id and content. Each row is
 * inflated from a data-binding layout. bind fills in the author, a relative timestamp, a circular
 * avatar and the message with mentions and hashtags colored, then sends row clicks to the listener
 * given at construction.
 */
package app.tweets;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;

import app.core.ColorRes;
import app.core.DrawableRes;
import app.ui.binding.LiTweetBinding;

import com.telrarel.downdetector.R;
import com.telrarel.downdetector.api.models.Tweet;

import org.threeten.bp.chrono.ChronoZonedDateTime;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final public class TweetAdapter extends ListAdapter<Tweet, TweetAdapter.TweetViewHolder> {

    public interface OnTweetClickListener {
        void onTweetClick(Tweet tweet);
    }

    private final OnTweetClickListener listener;

    public TweetAdapter(OnTweetClickListener listener) {
        // Tweets with equal ids are the same item; it is unchanged only while all its fields are equal.
        super(new DiffUtil.ItemCallback<Tweet>() {
            @Override
            public boolean areContentsTheSame(Tweet oldItem, Tweet newItem) {
                return kotlin.jvm.internal.Intrinsics.areEqual(oldItem, newItem);
            }

            @Override
            public boolean areItemsTheSame(Tweet oldItem, Tweet newItem) {
                return kotlin.jvm.internal.Intrinsics.areEqual(oldItem.getId(), newItem.getId());
            }
        });
        this.listener = listener;
    }

    @Override
    public TweetAdapter.TweetViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the list, so the row keeps its layout params.
        LiTweetBinding itemHeaderBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.li_tweet, parent, false);
        return new TweetViewHolder(itemHeaderBinding);
    }

    @Override
    public void onBindViewHolder(TweetViewHolder holder, int position) {
        OnTweetClickListener onTweetClickListener = this.listener;
        Tweet tweet = getItem(position);
        holder.bind(onTweetClickListener, tweet);
    }

    public static final class TweetViewHolder extends RecyclerView.ViewHolder {
        private LiTweetBinding binding;

        public TweetViewHolder(LiTweetBinding _binding) {
            super(_binding.getRoot());
            binding = _binding;
        }

        /**
         * This runs each time a recycled row is rebound, so the subtitle is cleared when a tweet
         * has no timestamp rather than keeping the previous row's text.
         */
        public void bind(OnTweetClickListener listener, Tweet tweet) {
            ChronoZonedDateTime createdAt;
            binding.footerText.setText(tweet.getUsername());
            if ((createdAt = tweet.getCreatedAt()) != null) {
                // The timestamp is converted to epoch milliseconds and shown relative to now, for
                // example "5 minutes ago".
                binding.subtitleText.setText(DateUtils.getRelativeTimeSpanString(createdAt.toInstant().toEpochMilli()));
            } else {
                binding.subtitleText.setText(null);
            }
            // Glide shows the default avatar until the image arrives and crops the image to a
            // circle; loading into the view also replaces any earlier request made for the same
            // recycled view.
            com.bumptech.glide.Glide.with(binding.iconImage.getContext()).load(tweet.getAvatar()).placeholder(DrawableRes.avatar_default).apply(com.bumptech.glide.request.RequestOptions.circleCropTransform()).into(binding.iconImage);


            int mentionsColor = androidx.core.content.ContextCompat.getColor(binding.getRoot().getContext(), ColorRes.mention_highlight);
            int hashtagColor = androidx.core.content.ContextCompat.getColor(binding.getRoot().getContext(), ColorRes.hashtag_highlight);

            String text = tweet.getMessage();
            if (text != null) {
                // The builder starts with the same characters as text, so matcher offsets found on
                // text apply directly; for example "hi @bob #up" colors 3–7 as a mention and 8–11
                // as a hashtag.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(text);

                // Highlight mentions (@username)
                Pattern mentionPattern = Pattern.compile("@[a-zA-Z0-9_]+");
                Matcher mentionMatcher = mentionPattern.matcher(text);
                int mentionStart = 0;
                while (mentionMatcher.find(mentionStart)) {
                    // INCLUSIVE_EXCLUSIVE extends the color to text inserted at the start of the
                    // span but not at its end.
                    spannableString.setSpan(
                            new ForegroundColorSpan(mentionsColor),
                            mentionMatcher.start(),
                            mentionMatcher.end(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    // The next search starts one character after this match's start; find(int)
                    // resets the matcher, and any new match needs its own @, so each mention is
                    // colored once.
                    mentionStart = mentionMatcher.start() + 1;
                }

                // Highlight hashtags (#hashtag)
                Pattern hashtagPattern = Pattern.compile("#\\w+");
                Matcher hashtagMatcher = hashtagPattern.matcher(text);
                int hashtagStart = 0;
                while (hashtagMatcher.find(hashtagStart)) {
                    spannableString.setSpan(
                            new ForegroundColorSpan(hashtagColor),
                            hashtagMatcher.start(),
                            hashtagMatcher.end(),
                            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    );
                    // Same restart rule as for mentions; \w excludes #, so "#a#b" yields #a and
                    // then #b.
                    hashtagStart = hashtagMatcher.start() + 1;
                }
                binding.titleText.setText(spannableString);
            }
            // The new listener replaces the one from the row's previous item, so a click reports
            // the tweet currently bound.
            binding.getRoot().setOnClickListener(v -> {
                listener.onTweetClick(tweet);
            });
        }
    }
}
