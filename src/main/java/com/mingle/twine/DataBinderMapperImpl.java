/*
 * Maps layout resource ids and view tag strings to the binding objects that wrap inflated views,
 * for the 181 layouts listed here. A layout id first goes through a sparse lookup table to a dense
 * internal number from 1 to 181. That number picks one of four switch methods in blocks of fifty,
 * and the chosen case checks the root view's tag before it constructs the binding. A second,
 * string-keyed map turns a tag back into a layout id. Four other mappers are reported as
 * dependencies so that layouts missing from these tables can be resolved elsewhere. All tables are
 * filled in static initializers, and the code here only reads them afterwards.
 */
package com.mingle.twine;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.mingle.UKCupid.R;
import com.mingle.twine.databinding.AcceptTermsBinding;
import com.mingle.twine.databinding.ActivityLoginOptionsBindingImpl;
import com.mingle.twine.databinding.ActivityTabLayoutBindingImpl;
import com.mingle.twine.databinding.AdBindingImpl;
import com.mingle.twine.databinding.AlbumItemBindingImpl;
import com.mingle.twine.databinding.AppBarActivityBinding;
import com.mingle.twine.databinding.AppBarBinding2;
import com.mingle.twine.databinding.AppBarBindingImpl;
import com.mingle.twine.databinding.AppBarContentBinding;
import com.mingle.twine.databinding.AppBarContentBinding2;
import com.mingle.twine.databinding.AppBarContentBindingImpl;
import com.mingle.twine.databinding.AppBarTitleBinding;
import com.mingle.twine.databinding.AskAgainDialogBinding;
import com.mingle.twine.databinding.AudioAutoDeleteBinding;
import com.mingle.twine.databinding.BannerAdBindingImpl;
import com.mingle.twine.databinding.BlockedUserItemBinding2;
import com.mingle.twine.databinding.BlockedUsersBindingImpl;
import com.mingle.twine.databinding.BlurryProfileTabsBinding;
import com.mingle.twine.databinding.CameraCaptureBinding;
import com.mingle.twine.databinding.CameraScreenBindingImpl;
import com.mingle.twine.databinding.ChangeCredentialsBinding;
import com.mingle.twine.databinding.ChangePasswordBinding2;
import com.mingle.twine.databinding.ChangePasswordBindingImpl;
import com.mingle.twine.databinding.ChatBinding;
import com.mingle.twine.databinding.ChatItemBindingImpl;
import com.mingle.twine.databinding.ChatItemBindingImpl2;
import com.mingle.twine.databinding.CloseContentBinding;
import com.mingle.twine.databinding.CoinItemBinding;
import com.mingle.twine.databinding.CoinPriceItemBindingImpl;
import com.mingle.twine.databinding.CoinStoreBindingImpl;
import com.mingle.twine.databinding.CoinsBindingImpl;
import com.mingle.twine.databinding.ConfirmDialogBinding;
import com.mingle.twine.databinding.ConfirmDialogBinding3;
import com.mingle.twine.databinding.ConfirmDialogBindingImpl;
import com.mingle.twine.databinding.ConfirmationDialogBinding;
import com.mingle.twine.databinding.ContentItemBindingImpl;
import com.mingle.twine.databinding.ContentLayoutBindingImpl;
import com.mingle.twine.databinding.ConversationItemBindingImpl;
import com.mingle.twine.databinding.CoordinatorAppBarBindingImpl;
import com.mingle.twine.databinding.CoordinatorToolbarBinding3;
import com.mingle.twine.databinding.CardPhotoBinding2;
import com.mingle.twine.databinding.CountryItemBindingImpl;
import com.mingle.twine.databinding.CountrySearchBindingImpl;
import com.mingle.twine.databinding.ConfirmBinding;
import com.mingle.twine.databinding.DialogConfirmBindingImpl;
import com.mingle.twine.databinding.DialogRequireAboutBindingImpl;
import com.mingle.twine.databinding.MessageDialogBinding;
import com.mingle.twine.databinding.DialogWarningBindingImpl;
import com.mingle.twine.databinding.DiscoverSettingsBinding;
import com.mingle.twine.databinding.EditEmailBinding;
import com.mingle.twine.databinding.EditEmailPasswordBindingImpl;
import com.mingle.twine.databinding.EditProfileBinding2;
import com.mingle.twine.databinding.EditProfileBindingImpl;
import com.mingle.twine.databinding.EducationDialogBindingImpl;
import com.mingle.twine.databinding.EmailInputDialogBindingImpl;
import com.mingle.twine.databinding.ErrorDialogBinding;
import com.mingle.twine.databinding.ExpandableTextBinding;
import com.mingle.twine.databinding.ExpiredFeedbackBindingImpl;
import com.mingle.twine.databinding.FacebookAlbumsBinding;
import com.mingle.twine.databinding.FacebookPhotosBindingImpl;
import com.mingle.twine.databinding.FeatureItemBinding;
import com.mingle.twine.databinding.FeedBindingImpl;
import com.mingle.twine.databinding.FeedMediaBindingImpl;
import com.mingle.twine.databinding.FeedbackBinding;
import com.mingle.twine.databinding.FeedbackFragmentBindingImpl;
import com.mingle.twine.databinding.FragmentAccountSettingsBindingImpl;
import com.mingle.twine.databinding.FrameBindingImpl;
import com.mingle.twine.databinding.FrameLayoutBinding;
import com.mingle.twine.databinding.FrameLayoutBindingImpl;
import com.mingle.twine.databinding.FriendMessageItemBinding;
import com.mingle.twine.databinding.HiItemBinding;
import com.mingle.twine.databinding.HorizontalContentBinding;
import com.mingle.twine.databinding.ImageDialogBinding;
import com.mingle.twine.databinding.ImageLoadingBinding;
import com.mingle.twine.databinding.InboxConversationsBindingImpl;
import com.mingle.twine.databinding.IntroductionBinding;
import com.mingle.twine.databinding.LanguageListBindingImpl;
import com.mingle.twine.databinding.ListViewBinding;
import com.mingle.twine.databinding.LocationBinding;
import com.mingle.twine.databinding.LocationPermissionBinding;
import com.mingle.twine.databinding.LogoutDialogBindingImpl;
import com.mingle.twine.databinding.MainActivityBindingImpl;
import com.mingle.twine.databinding.MainTabsBindingImpl;
import com.mingle.twine.databinding.MainToolbarBinding;
import com.mingle.twine.databinding.MaintenanceBinding;
import com.mingle.twine.databinding.MarkAsReadBindingImpl;
import com.mingle.twine.databinding.MatchCardBindingImpl;
import com.mingle.twine.databinding.MatchDialogBinding;
import com.mingle.twine.databinding.MatchVideoItemBinding;
import com.mingle.twine.databinding.MediaItemBindingImpl;
import com.mingle.twine.databinding.MediaMessageBindingImpl;
import com.mingle.twine.databinding.MediaPopupBindingImpl;
import com.mingle.twine.databinding.MessageDialogBindingImpl;
import com.mingle.twine.databinding.MessageDialogBinding2;
import com.mingle.twine.databinding.MessageItemBindingImpl;
import com.mingle.twine.databinding.MessagesBadgeBinding;
import com.mingle.twine.databinding.MessagesEmptyBinding;
import com.mingle.twine.databinding.MultiSayHiDialogBindingImpl;
import com.mingle.twine.databinding.MultiSelectBindingImpl;
import com.mingle.twine.databinding.MyFansBindingImpl;
import com.mingle.twine.databinding.NativeAdBinding2;
import com.mingle.twine.databinding.NativeAdBinding5;
import com.mingle.twine.databinding.NativeAdCardBindingImpl;
import com.mingle.twine.databinding.MeetCardBinding2;
import com.mingle.twine.databinding.NotificationItemBinding2;
import com.mingle.twine.databinding.NotificationSettingsBinding;
import com.mingle.twine.databinding.NotificationsBinding2;
import com.mingle.twine.databinding.OccupationInputBinding;
import com.mingle.twine.databinding.OkCancelDialogBinding;
import com.mingle.twine.databinding.PackageItemBinding;
import com.mingle.twine.databinding.PackagePriceBinding;
import com.mingle.twine.databinding.PhotoCardBindingImpl;
import com.mingle.twine.databinding.FeedItemBindingImpl;
import com.mingle.twine.databinding.PhotoGalleryBinding;
import com.mingle.twine.databinding.PhotoItemBinding;
import com.mingle.twine.databinding.PremiumBinding;
import com.mingle.twine.databinding.PhotosPagerBinding;
import com.mingle.twine.databinding.PlaceItemBinding;
import com.mingle.twine.databinding.PlaceSearchBinding;
import com.mingle.twine.databinding.PostVideoBinding;
import com.mingle.twine.databinding.PowerAccountDescBinding;
import com.mingle.twine.databinding.PriceItemBindingImpl;
import com.mingle.twine.databinding.ProfileBinding;
import com.mingle.twine.databinding.ProfileBinding2;
import com.mingle.twine.databinding.ProfileBindingImpl;
import com.mingle.twine.databinding.ProfileCardBindingImpl;
import com.mingle.twine.databinding.ProfileDetailBinding;
import com.mingle.twine.databinding.ProfileDetailsBinding;
import com.mingle.twine.databinding.ProfileImageBinding;
import com.mingle.twine.databinding.ProfileMediaBindingImpl;
import com.mingle.twine.databinding.PublicProfileBinding;
import com.mingle.twine.databinding.ReligionListBinding;
import com.mingle.twine.databinding.ReminderBinding;
import com.mingle.twine.databinding.ReportBindingImpl;
import com.mingle.twine.databinding.RetryPromptBinding;
import com.mingle.twine.databinding.RewardBinding;
import com.mingle.twine.databinding.RewardCoinBindingImpl;
import com.mingle.twine.databinding.SaleEventBinding2;
import com.mingle.twine.databinding.SaleEventBindingImpl;
import com.mingle.twine.databinding.SaleEventBinding;
import com.mingle.twine.databinding.ScreenshotReviewBindingImpl;
import com.mingle.twine.databinding.ShareLinkBinding;
import com.mingle.twine.databinding.SimpleDialogBinding;
import com.mingle.twine.databinding.SimpleDialogBinding3;
import com.mingle.twine.databinding.SimpleDialogBindingImpl;
import com.mingle.twine.databinding.SimpleTextBinding;
import com.mingle.twine.databinding.SingleFrameBinding2;
import com.mingle.twine.databinding.SingleFrameBinding4;
import com.mingle.twine.databinding.SpinWheelBinding;
import com.mingle.twine.databinding.SplashScreenBindingImpl;
import com.mingle.twine.databinding.SwipeCardsBindingImpl;
import com.mingle.twine.databinding.SwipeItemBinding2;
import com.mingle.twine.databinding.TagBinding;
import com.mingle.twine.databinding.TagEditBindingImpl;
import com.mingle.twine.databinding.TagItemBindingImpl;
import com.mingle.twine.databinding.TagItemBindingImpl2;
import com.mingle.twine.databinding.TextMessageBindingImpl;
import com.mingle.twine.databinding.TitleOkDialogBinding;
import com.mingle.twine.databinding.TitledContentBinding;
import com.mingle.twine.databinding.TitledIconBindingImpl;
import com.mingle.twine.databinding.ToolbarCoordinatorBinding2;
import com.mingle.twine.databinding.ToolbarCoordinatorBindingImpl;
import com.mingle.twine.databinding.ToolbarLayoutBinding;
import com.mingle.twine.databinding.TutorialItemBinding;
import com.mingle.twine.databinding.TopSheetBinding;
import com.mingle.twine.databinding.UnlockSuccessBindingImpl;
import com.mingle.twine.databinding.UploadPhotoDialogBindingImpl;
import com.mingle.twine.databinding.UserHeartBinding;
import com.mingle.twine.databinding.VerifyMethodDialogBindingImpl;
import com.mingle.twine.databinding.VerifyPhotoBinding2;
import com.mingle.twine.databinding.VideoThumbnailBinding;
import com.mingle.twine.databinding.VideoMatchBinding;
import com.mingle.twine.databinding.VideoPlayerBinding3;
import com.mingle.twine.databinding.VideoPlayerBindingImpl;
import com.mingle.twine.databinding.VideoPreviewBinding;
import com.mingle.twine.databinding.VideoThumbBindingImpl;
import com.mingle.twine.databinding.WarningDialogBinding;
import com.mingle.twine.databinding.WatchNowDialogBindingImpl;
import com.mingle.twine.databinding.WebContentBinding;
import com.mingle.twine.databinding.WebTermsDialogBinding;
import com.mingle.twine.databinding.WebViewBinding2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends the library's DataBinderMapper and answers its four queries: a binding for one root view
 * by layout id, a binding for an array of root views, a layout id for a tag string, and a name for
 * a binding property id. Adding a layout means changing four places in step. Add a new constant, a
 * put into INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch method that covers the constant's block
 * of fifty, and a put into InnerLayoutIdLookup.sKeys with the same tag string that the case
 * compares against.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Internal ids run from 1 to 181 without gaps, in the same order as the switch cases and
   * following the alphabetical order of the layout names. They must stay above zero because
   * getDataBinder treats 0 as "layout not known here"; 0 is what SparseIntArray.get returns for an
   * absent key.
   */
  private static final int LAYOUT_ACTIVITYACCOUNTSETTINGS = 1;

  /**
   * Each constant is used twice: once as a value in INTERNAL_LAYOUT_ID_LOOKUP and once as a case
   * label. A typo that gives two constants the same number would not compile once both appear as
   * case labels in one switch, but it would pass silently if they landed in different methods.
   */
  private static final int LAYOUT_ACTIVITYADDTAG = 2;

  private static final int LAYOUT_ACTIVITYCOUNTRYSELECTION = 3;

  private static final int LAYOUT_ACTIVITYEDITPROFILE = 4;

  private static final int LAYOUT_ACTIVITYFACEBOOKALBUMS = 5;

  private static final int LAYOUT_ACTIVITYFACEBOOKPHOTOS = 6;

  private static final int LAYOUT_ACTIVITYFEEDPROFILE = 7;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 8;

  private static final int LAYOUT_ACTIVITYFILTER = 9;

  private static final int LAYOUT_ACTIVITYFORGOTPASSWORD = 10;

  private static final int LAYOUT_ACTIVITYGDPR = 11;

  private static final int LAYOUT_ACTIVITYGETCOINS = 12;

  private static final int LAYOUT_ACTIVITYIMAGEDETAILVIEW = 13;

  private static final int LAYOUT_ACTIVITYINBOXBLOCKEDUSERS = 14;

  private static final int LAYOUT_ACTIVITYINBOXCONVERSATION = 15;

  private static final int LAYOUT_ACTIVITYINPUTLOCATION = 16;

  private static final int LAYOUT_ACTIVITYINVITEFRIEND = 17;

  private static final int LAYOUT_ACTIVITYITEMSSELECTION = 18;

  private static final int LAYOUT_ACTIVITYLANGUAGESELECTION = 19;

  private static final int LAYOUT_ACTIVITYLOGIN = 20;

  private static final int LAYOUT_ACTIVITYMEDIAVIEWER = 21;

  private static final int LAYOUT_ACTIVITYMYFANS = 22;

  private static final int LAYOUT_ACTIVITYMYPROFILE = 23;

  private static final int LAYOUT_ACTIVITYMYVIEWPROFILE = 24;

  private static final int LAYOUT_ACTIVITYNOTIFICATIONS = 25;

  private static final int LAYOUT_ACTIVITYPEOPLEILIKED = 26;

  private static final int LAYOUT_ACTIVITYPHOTOVIEWER = 27;

  private static final int LAYOUT_ACTIVITYPLACESEARCH = 28;

  private static final int LAYOUT_ACTIVITYPLUS = 29;

  private static final int LAYOUT_ACTIVITYPREVIEWMEDIA = 30;

  private static final int LAYOUT_ACTIVITYPRIVACYPOLICY = 31;

  private static final int LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG = 32;

  private static final int LAYOUT_ACTIVITYRANDOMREWARD = 33;

  private static final int LAYOUT_ACTIVITYRESETPASSWORD = 34;

  private static final int LAYOUT_ACTIVITYREVIEWUS = 35;

  private static final int LAYOUT_ACTIVITYSIGNUP = 36;

  private static final int LAYOUT_ACTIVITYSIGNUPINFO = 37;

  private static final int LAYOUT_ACTIVITYSPLASHSCREEN = 38;

  private static final int LAYOUT_ACTIVITYTERMCONDITIONS = 39;

  private static final int LAYOUT_ACTIVITYTUTORIAL = 40;

  private static final int LAYOUT_ACTIVITYVERIFYACCOUNT = 41;

  private static final int LAYOUT_ACTIVITYVERIFYPHOTO = 42;

  private static final int LAYOUT_ACTIVITYWEBVIEWDIALOG = 43;

  private static final int LAYOUT_ACTIVITYWHOVIEWEDME = 44;

  /**
   * app_bar_main gets 45 only because it sorts alphabetically between the activity_ names and the
   * dialog_ names. The grouping into switch methods depends only on this number, not on what kind
   * of screen the layout is.
   */
  private static final int LAYOUT_APPBARMAIN = 45;

  private static final int LAYOUT_DIALOGCHANGEPASSWORDSUCCESS = 46;

  private static final int LAYOUT_DIALOGCOMMONERRORLAYOUT = 47;

  private static final int LAYOUT_DIALOGCONFIRM = 48;

  private static final int LAYOUT_DIALOGDELETEACCOUNT = 49;

  /**
   * 50 is the last id of the first block: (50 - 1) / 50 = 0, so the case for this constant has to
   * live in internalGetViewDataBinding0.
   */
  private static final int LAYOUT_DIALOGFLAGOPTION = 50;

  /**
   * 51 opens the second block, because (51 - 1) / 50 = 1 routes it to internalGetViewDataBinding1.
   * Inserting a constant before this one shifts every later id by one. That would push id 100 to
   * 101 and move its case across a block boundary, so the case would have to move to the next
   * method as well.
   */
  private static final int LAYOUT_DIALOGFLASHMESSAGEPREVIEW = 51;

  private static final int LAYOUT_DIALOGFREECHATCONFIRM = 52;

  private static final int LAYOUT_DIALOGGETCOINS = 53;

  private static final int LAYOUT_DIALOGHOWTOTAKESCREENSHOT = 54;

  private static final int LAYOUT_DIALOGLUCKYSPIN = 55;

  private static final int LAYOUT_DIALOGLUCKYSPINCLAIM = 56;

  private static final int LAYOUT_DIALOGMATCHING = 57;

  private static final int LAYOUT_DIALOGMULTISAYHI = 58;

  private static final int LAYOUT_DIALOGPHOTOSVIEWPAGER = 59;

  private static final int LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED = 60;

  private static final int LAYOUT_DIALOGREMINDINFO = 61;

  private static final int LAYOUT_DIALOGREQUIREABOUT = 62;

  private static final int LAYOUT_DIALOGREQUIREEDUCATION = 63;

  private static final int LAYOUT_DIALOGREQUIREEMAIL = 64;

  private static final int LAYOUT_DIALOGREQUIREOCCUPATION = 65;

  private static final int LAYOUT_DIALOGRETRY = 66;

  private static final int LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS = 67;

  private static final int LAYOUT_DIALOGSALEEVENTCAMPAIGN = 68;

  private static final int LAYOUT_DIALOGSAYHICONFIRM = 69;

  private static final int LAYOUT_DIALOGSAYHIREWARD = 70;

  private static final int LAYOUT_DIALOGSIMPLE = 71;

  private static final int LAYOUT_DIALOGTESTMODE = 72;

  private static final int LAYOUT_DIALOGUNDERMAINTENANCE = 73;

  /**
   * forgot_email_sent_dialog sorts after the dialog_ names, because "dialog_" and "forgot_" differ
   * at the first letter, so it takes id 74 rather than sitting among the dialog ids.
   */
  private static final int LAYOUT_FORGOTEMAILSENTDIALOG = 74;

  private static final int LAYOUT_FRAGMENTACCOUNTSETTINGS = 75;

  private static final int LAYOUT_FRAGMENTADOVERLAYDIALOG = 76;

  private static final int LAYOUT_FRAGMENTCAMERA = 77;

  private static final int LAYOUT_FRAGMENTCAMERAVERIFYPHOTO = 78;

  private static final int LAYOUT_FRAGMENTCHANGEPASSWORD = 79;

  private static final int LAYOUT_FRAGMENTCSBADFEEDBACK = 80;

  private static final int LAYOUT_FRAGMENTCSFEEDBACK = 81;

  private static final int LAYOUT_FRAGMENTCSHAPPYFEEDBACK = 82;

  private static final int LAYOUT_FRAGMENTEDITPROFILE = 83;

  private static final int LAYOUT_FRAGMENTFEEDMEDIA = 84;

  private static final int LAYOUT_FRAGMENTFEEDMUTIMEDIA = 85;

  private static final int LAYOUT_FRAGMENTFEEDPROFILEINFODIALOG = 86;

  private static final int LAYOUT_FRAGMENTFORGOTPASSWORD = 87;

  private static final int LAYOUT_FRAGMENTFULLSCREENFEATUREDPHOTOS = 88;

  private static final int LAYOUT_FRAGMENTINBOX = 89;

  private static final int LAYOUT_FRAGMENTINBOXBLOCKEDUSERS = 90;

  private static final int LAYOUT_FRAGMENTINBOXCHARM = 91;

  private static final int LAYOUT_FRAGMENTINBOXCONVERSATION = 92;

  private static final int LAYOUT_FRAGMENTINBOXCONVERSATIONS = 93;

  private static final int LAYOUT_FRAGMENTINPUTLOCATION = 94;

  private static final int LAYOUT_FRAGMENTITEMSSELECTION = 95;

  private static final int LAYOUT_FRAGMENTLOCATIONENABLEDIALOG = 96;

  private static final int LAYOUT_FRAGMENTLOGIN = 97;

  private static final int LAYOUT_FRAGMENTME = 98;

  private static final int LAYOUT_FRAGMENTMEET = 99;

  /**
   * 100 closes the second block, since (100 - 1) / 50 = 1.
   */
  private static final int LAYOUT_FRAGMENTMYMEDIA = 100;

  /**
   * 101 opens the third block, handled by internalGetViewDataBinding2 because (101 - 1) / 50 = 2.
   */
  private static final int LAYOUT_FRAGMENTMYMEDIAPROFILE = 101;

  private static final int LAYOUT_FRAGMENTMYPROFILE = 102;

  private static final int LAYOUT_FRAGMENTNAMEAGESELECTION = 103;

  /**
   * fragment_notification (104) and fragment_notifications (105) are separate layouts with
   * separate ids, tags and binding classes. Their tag strings differ by a single letter, so a view
   * tagged for one and passed with the other's resource id ends in IllegalArgumentException.
   */
  private static final int LAYOUT_FRAGMENTNOTIFICATION = 104;

  private static final int LAYOUT_FRAGMENTNOTIFICATIONS = 105;

  private static final int LAYOUT_FRAGMENTPHOTOREVIEW = 106;

  private static final int LAYOUT_FRAGMENTPLACESEARCH = 107;

  private static final int LAYOUT_FRAGMENTPROFILEINFODIALOG = 108;

  private static final int LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG = 109;

  private static final int LAYOUT_FRAGMENTRANDOMREWARD = 110;

  private static final int LAYOUT_FRAGMENTRELIGIONSERIOUSNESSSELECTION = 111;

  private static final int LAYOUT_FRAGMENTSETPASSWORD = 112;

  private static final int LAYOUT_FRAGMENTSHOWMEFILTER = 113;

  private static final int LAYOUT_FRAGMENTSIGNUPINFO = 114;

  private static final int LAYOUT_FRAGMENTUNLOCKSUCCESS = 115;

  private static final int LAYOUT_FRAGMENTUPLOADPHOTODIALOG = 116;

  private static final int LAYOUT_FRAGMENTVERIFYPHOTO = 117;

  private static final int LAYOUT_FRAGMENTVIDEOREVIEW = 118;

  private static final int LAYOUT_FRAGMENTWEBVIEW = 119;

  private static final int LAYOUT_FRAGMENTWHOONLINE = 120;

  private static final int LAYOUT_ITEMSUGGESTTAGLAYOUT = 121;

  private static final int LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE = 122;

  private static final int LAYOUT_LAYOUTICEBREAKITEM = 123;

  private static final int LAYOUT_LAYOUTINBOXMATCHING = 124;

  private static final int LAYOUT_LAYOUTINBOXREMINDED = 125;

  private static final int LAYOUT_LAYOUTLOGOUTCONFIRM = 126;

  private static final int LAYOUT_LAYOUTMEDIAITEM = 127;

  private static final int LAYOUT_LAYOUTMEETNEW = 128;

  private static final int LAYOUT_LAYOUTMEETNEWITEM = 129;

  private static final int LAYOUT_LAYOUTMEETNEWTUTORIAL = 130;

  private static final int LAYOUT_LAYOUTMODEITEM = 131;

  private static final int LAYOUT_LAYOUTNATIVEADINBOX = 132;

  private static final int LAYOUT_LAYOUTNATIVEADMEET = 133;

  private static final int LAYOUT_LAYOUTNATIVEADPROFILEFULL = 134;

  private static final int LAYOUT_LAYOUTNEWFACEITEM = 135;

  private static final int LAYOUT_LAYOUTPAEXPIRED = 136;

  private static final int LAYOUT_LAYOUTPAPACKAGE = 137;

  private static final int LAYOUT_LAYOUTPAPACKAGESALE = 138;

  private static final int LAYOUT_LAYOUTPARETRY = 139;

  private static final int LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD = 140;

  private static final int LAYOUT_LAYOUTSETPASSWORDCONFIRM = 141;

  private static final int LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG = 142;

  private static final int LAYOUT_LAYOUTUPGRADEPALOOKINGFORCOUNTRIES = 143;

  private static final int LAYOUT_LAYOUTVIDEOFEED = 144;

  private static final int LAYOUT_LAYOUTVIDEOSFRAGMENT = 145;

  private static final int LAYOUT_MEETSKELETONVIEW = 146;

  private static final int LAYOUT_PHOTOFRAGMENT = 147;

  private static final int LAYOUT_TOPSHEETDIALOG = 148;

  private static final int LAYOUT_TWCHECKABLECOUNTRYITEM = 149;

  /**
   * 150 is the last id of the third block: (150 - 1) / 50 = 2.
   */
  private static final int LAYOUT_VIEWAPPBARLAYOUT = 150;

  /**
   * 151 opens the fourth block, since (151 - 1) / 50 = 3, and is served by
   * internalGetViewDataBinding3.
   */
  private static final int LAYOUT_VIEWBLOCKEDUSERITEM = 151;

  private static final int LAYOUT_VIEWCHARMITEM = 152;

  private static final int LAYOUT_VIEWCONTENTMAIN = 153;

  private static final int LAYOUT_VIEWCONVERSATIONITEM = 154;

  private static final int LAYOUT_VIEWFACEBOOKALBUMITEM = 155;

  private static final int LAYOUT_VIEWFACEBOOKPHOTOITEM = 156;

  private static final int LAYOUT_VIEWFEEDFOOTER = 157;

  private static final int LAYOUT_VIEWFEEDNOVIDEO = 158;

  private static final int LAYOUT_VIEWFEEDPHOTO = 159;

  private static final int LAYOUT_VIEWFEEDVIDEO = 160;

  private static final int LAYOUT_VIEWGDPR = 161;

  private static final int LAYOUT_VIEWGETCOINS = 162;

  private static final int LAYOUT_VIEWINBOXTABHIS = 163;

  private static final int LAYOUT_VIEWINBOXTABMESSAGES = 164;

  private static final int LAYOUT_VIEWINTRODUCEDESCRIPTION = 165;

  private static final int LAYOUT_VIEWLINKACCOUNTPAGERITEM = 166;

  private static final int LAYOUT_VIEWMEDIAPOPUPMENUWINDOW = 167;

  private static final int LAYOUT_VIEWNOTIFICATIONITEM = 168;

  private static final int LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM = 169;

  private static final int LAYOUT_VIEWPLACEDETAIL = 170;

  private static final int LAYOUT_VIEWPLUSBENEFITITEM = 171;

  private static final int LAYOUT_VIEWPLUSSUBSCRIPTIONITEM = 172;

  private static final int LAYOUT_VIEWPOWERACCOUNT = 173;

  private static final int LAYOUT_VIEWPROFILEITEM = 174;

  private static final int LAYOUT_VIEWPURCHASEITEM = 175;

  private static final int LAYOUT_VIEWPURCHASEITEMDIALOG = 176;

  private static final int LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM = 177;

  private static final int LAYOUT_VIEWSAYHIITEM = 178;

  private static final int LAYOUT_VIEWSUGGESTTAGTOKEN = 179;

  private static final int LAYOUT_VIEWSYSTEMMESSAGEITEM = 180;

  /**
   * 181 is the highest id and the number of entries in both lookup tables. Since (181 - 1) / 50 =
   * 3, the fourth block holds 31 ids and has room for 19 more. Id 201 would need a fifth switch
   * method and a fifth case in getDataBinder's dispatch.
   */
  private static final int LAYOUT_VIEWTAGTOKEN = 181;

  /**
   * Translates R.layout resource ids, which are not the small dense numbers the switches use, into
   * the constants above. The capacity 181 matches the number of puts in the static block below. A
   * missing key reads back as 0, and getDataBinder uses that as its "not mine" signal.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(181);

  static {
    // Runs once when the class is initialized, so the table is complete before any getDataBinder
    // call can read it. SparseIntArray.put replaces an existing key, so listing the same resource
    // id twice would silently keep only the later constant.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_account_settings, LAYOUT_ACTIVITYACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_tag, LAYOUT_ACTIVITYADDTAG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_country_selection, LAYOUT_ACTIVITYCOUNTRYSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_edit_profile, LAYOUT_ACTIVITYEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_facebook_albums, LAYOUT_ACTIVITYFACEBOOKALBUMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_facebook_photos, LAYOUT_ACTIVITYFACEBOOKPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feed_profile, LAYOUT_ACTIVITYFEEDPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_filter, LAYOUT_ACTIVITYFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forgot_password, LAYOUT_ACTIVITYFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_gdpr, LAYOUT_ACTIVITYGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_get_coins, LAYOUT_ACTIVITYGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_image_detail_view, LAYOUT_ACTIVITYIMAGEDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox_blocked_users, LAYOUT_ACTIVITYINBOXBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_inbox_conversation, LAYOUT_ACTIVITYINBOXCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_input_location, LAYOUT_ACTIVITYINPUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_invite_friend, LAYOUT_ACTIVITYINVITEFRIEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_items_selection, LAYOUT_ACTIVITYITEMSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language_selection, LAYOUT_ACTIVITYLANGUAGESELECTION);
    // The keys here are resource ids and the values are internal ids, so two different layouts may
    // never share a value. If they did, both would dispatch to one case and the second layout's
    // tag would always fail that case's string test.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_media_viewer, LAYOUT_ACTIVITYMEDIAVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_fans, LAYOUT_ACTIVITYMYFANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_profile, LAYOUT_ACTIVITYMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_my_view_profile, LAYOUT_ACTIVITYMYVIEWPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_notifications, LAYOUT_ACTIVITYNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_people_i_liked, LAYOUT_ACTIVITYPEOPLEILIKED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_viewer, LAYOUT_ACTIVITYPHOTOVIEWER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_place_search, LAYOUT_ACTIVITYPLACESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_plus, LAYOUT_ACTIVITYPLUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_preview_media, LAYOUT_ACTIVITYPREVIEWMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_privacy_policy, LAYOUT_ACTIVITYPRIVACYPOLICY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_notification_config, LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_random_reward, LAYOUT_ACTIVITYRANDOMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_password, LAYOUT_ACTIVITYRESETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_review_us, LAYOUT_ACTIVITYREVIEWUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_sign_up, LAYOUT_ACTIVITYSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_signup_info, LAYOUT_ACTIVITYSIGNUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash_screen, LAYOUT_ACTIVITYSPLASHSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_term_conditions, LAYOUT_ACTIVITYTERMCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tutorial, LAYOUT_ACTIVITYTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_account, LAYOUT_ACTIVITYVERIFYACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_verify_photo, LAYOUT_ACTIVITYVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_view_dialog, LAYOUT_ACTIVITYWEBVIEWDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_who_viewed_me, LAYOUT_ACTIVITYWHOVIEWEDME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.app_bar_main, LAYOUT_APPBARMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_change_password_success, LAYOUT_DIALOGCHANGEPASSWORDSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_common_error_layout, LAYOUT_DIALOGCOMMONERRORLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_delete_account, LAYOUT_DIALOGDELETEACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_flag_option, LAYOUT_DIALOGFLAGOPTION);
    // From this put on, values fall in the second block. Keeping the puts in id order lets a
    // reader check quickly that each layout's constant and its case sit in the same block.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_flash_message_preview, LAYOUT_DIALOGFLASHMESSAGEPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_free_chat_confirm, LAYOUT_DIALOGFREECHATCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_get_coins, LAYOUT_DIALOGGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_how_to_take_screenshot, LAYOUT_DIALOGHOWTOTAKESCREENSHOT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lucky_spin, LAYOUT_DIALOGLUCKYSPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_lucky_spin_claim, LAYOUT_DIALOGLUCKYSPINCLAIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_matching, LAYOUT_DIALOGMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_multi_say_hi, LAYOUT_DIALOGMULTISAYHI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_photos_viewpager, LAYOUT_DIALOGPHOTOSVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_random_offer_discount_expired, LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_remind_info, LAYOUT_DIALOGREMINDINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_about, LAYOUT_DIALOGREQUIREABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_education, LAYOUT_DIALOGREQUIREEDUCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_email, LAYOUT_DIALOGREQUIREEMAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_require_occupation, LAYOUT_DIALOGREQUIREOCCUPATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_retry, LAYOUT_DIALOGRETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_rewarded_video_outofcoins, LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_sale_event_campaign, LAYOUT_DIALOGSALEEVENTCAMPAIGN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_hi_confirm, LAYOUT_DIALOGSAYHICONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_say_hi_reward, LAYOUT_DIALOGSAYHIREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_simple, LAYOUT_DIALOGSIMPLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_test_mode, LAYOUT_DIALOGTESTMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_under_maintenance, LAYOUT_DIALOGUNDERMAINTENANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.forgot_email_sent_dialog, LAYOUT_FORGOTEMAILSENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_account_settings, LAYOUT_FRAGMENTACCOUNTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_ad_overlay_dialog, LAYOUT_FRAGMENTADOVERLAYDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera, LAYOUT_FRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_camera_verify_photo, LAYOUT_FRAGMENTCAMERAVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_change_password, LAYOUT_FRAGMENTCHANGEPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_bad_feedback, LAYOUT_FRAGMENTCSBADFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_feedback, LAYOUT_FRAGMENTCSFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cs_happy_feedback, LAYOUT_FRAGMENTCSHAPPYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_profile, LAYOUT_FRAGMENTEDITPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_media, LAYOUT_FRAGMENTFEEDMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_muti_media, LAYOUT_FRAGMENTFEEDMUTIMEDIA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_feed_profile_info_dialog, LAYOUT_FRAGMENTFEEDPROFILEINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_forgot_password, LAYOUT_FRAGMENTFORGOTPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_fullscreen_featured_photos, LAYOUT_FRAGMENTFULLSCREENFEATUREDPHOTOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox, LAYOUT_FRAGMENTINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_blocked_users, LAYOUT_FRAGMENTINBOXBLOCKEDUSERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_charm, LAYOUT_FRAGMENTINBOXCHARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_conversation, LAYOUT_FRAGMENTINBOXCONVERSATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_inbox_conversations, LAYOUT_FRAGMENTINBOXCONVERSATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_input_location, LAYOUT_FRAGMENTINPUTLOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_items_selection, LAYOUT_FRAGMENTITEMSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_location_enable_dialog, LAYOUT_FRAGMENTLOCATIONENABLEDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login, LAYOUT_FRAGMENTLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_me, LAYOUT_FRAGMENTME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_meet, LAYOUT_FRAGMENTMEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_media, LAYOUT_FRAGMENTMYMEDIA);
    // First layout mapped into the third block (id 101).
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_media_profile, LAYOUT_FRAGMENTMYMEDIAPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_my_profile, LAYOUT_FRAGMENTMYPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_name_age_selection, LAYOUT_FRAGMENTNAMEAGESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notification, LAYOUT_FRAGMENTNOTIFICATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_notifications, LAYOUT_FRAGMENTNOTIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_photo_review, LAYOUT_FRAGMENTPHOTOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_place_search, LAYOUT_FRAGMENTPLACESEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_profile_info_dialog, LAYOUT_FRAGMENTPROFILEINFODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_push_notification_config, LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_random_reward, LAYOUT_FRAGMENTRANDOMREWARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_religion_seriousness_selection, LAYOUT_FRAGMENTRELIGIONSERIOUSNESSSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_set_password, LAYOUT_FRAGMENTSETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_show_me_filter, LAYOUT_FRAGMENTSHOWMEFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup_info, LAYOUT_FRAGMENTSIGNUPINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_unlock_success, LAYOUT_FRAGMENTUNLOCKSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_upload_photo_dialog, LAYOUT_FRAGMENTUPLOADPHOTODIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_verify_photo, LAYOUT_FRAGMENTVERIFYPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_video_review, LAYOUT_FRAGMENTVIDEOREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_webview, LAYOUT_FRAGMENTWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_who_online, LAYOUT_FRAGMENTWHOONLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_suggest_tag_layout, LAYOUT_ITEMSUGGESTTAGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_blurry_unpublic_profile, LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_ice_break_item, LAYOUT_LAYOUTICEBREAKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_matching, LAYOUT_LAYOUTINBOXMATCHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_inbox_reminded, LAYOUT_LAYOUTINBOXREMINDED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_logout_confirm, LAYOUT_LAYOUTLOGOUTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_media_item, LAYOUT_LAYOUTMEDIAITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_meet_new, LAYOUT_LAYOUTMEETNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_meet_new_item, LAYOUT_LAYOUTMEETNEWITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_meet_new_tutorial, LAYOUT_LAYOUTMEETNEWTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_mode_item, LAYOUT_LAYOUTMODEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_inbox, LAYOUT_LAYOUTNATIVEADINBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_meet, LAYOUT_LAYOUTNATIVEADMEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_native_ad_profile_full, LAYOUT_LAYOUTNATIVEADPROFILEFULL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_newface_item, LAYOUT_LAYOUTNEWFACEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pa_expired, LAYOUT_LAYOUTPAEXPIRED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pa_package, LAYOUT_LAYOUTPAPACKAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pa_package_sale, LAYOUT_LAYOUTPAPACKAGESALE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pa_retry, LAYOUT_LAYOUTPARETRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_sale_event_campaign_card, LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_set_password_confirm, LAYOUT_LAYOUTSETPASSWORDCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_successfully_purchase_pa_dialog, LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_upgrade_pa_looking_for_countries, LAYOUT_LAYOUTUPGRADEPALOOKINGFORCOUNTRIES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_video_feed, LAYOUT_LAYOUTVIDEOFEED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_videos_fragment, LAYOUT_LAYOUTVIDEOSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.meet_skeleton_view, LAYOUT_MEETSKELETONVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.photo_fragment, LAYOUT_PHOTOFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.top_sheet_dialog, LAYOUT_TOPSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tw_checkable_country_item, LAYOUT_TWCHECKABLECOUNTRYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_app_bar_layout, LAYOUT_VIEWAPPBARLAYOUT);
    // First layout mapped into the fourth block (id 151).
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_blocked_user_item, LAYOUT_VIEWBLOCKEDUSERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_charm_item, LAYOUT_VIEWCHARMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_content_main, LAYOUT_VIEWCONTENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_conversation_item, LAYOUT_VIEWCONVERSATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_facebook_album_item, LAYOUT_VIEWFACEBOOKALBUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_facebook_photo_item, LAYOUT_VIEWFACEBOOKPHOTOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_footer, LAYOUT_VIEWFEEDFOOTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_no_video, LAYOUT_VIEWFEEDNOVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_photo, LAYOUT_VIEWFEEDPHOTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_feed_video, LAYOUT_VIEWFEEDVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_gdpr, LAYOUT_VIEWGDPR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_get_coins, LAYOUT_VIEWGETCOINS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_tab_his, LAYOUT_VIEWINBOXTABHIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_inbox_tab_messages, LAYOUT_VIEWINBOXTABMESSAGES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_introduce_description, LAYOUT_VIEWINTRODUCEDESCRIPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_link_account_pager_item, LAYOUT_VIEWLINKACCOUNTPAGERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_media_popup_menu_window, LAYOUT_VIEWMEDIAPOPUPMENUWINDOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification_item, LAYOUT_VIEWNOTIFICATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_notification_sale_event_item, LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_place_detail, LAYOUT_VIEWPLACEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_plus_benefit_item, LAYOUT_VIEWPLUSBENEFITITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_plus_subscription_item, LAYOUT_VIEWPLUSSUBSCRIPTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_power_account, LAYOUT_VIEWPOWERACCOUNT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_profile_item, LAYOUT_VIEWPROFILEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_purchase_item, LAYOUT_VIEWPURCHASEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_purchase_item_dialog, LAYOUT_VIEWPURCHASEITEMDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sale_event_campaign_feature_item, LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_sayhi_item, LAYOUT_VIEWSAYHIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_suggest_tag_token, LAYOUT_VIEWSUGGESTTAGTOKEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_system_message_item, LAYOUT_VIEWSYSTEMMESSAGEITEM);
    // Last put. The table now holds one key per constant, and any layout not listed reads back as
    // 0, which makes getDataBinder return null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_tag_token, LAYOUT_VIEWTAGTOKEN);
  }

  /**
   * Builds the binding for internal ids 1 to 50, from the view passed to getDataBinder and the
   * component passed through unchanged. The only caller in this class checks the tag for null
   * first, so a null tag does not arrive here from getDataBinder. Every case either returns or
   * throws, so no case falls through to the next and no break is needed.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Switches on the dense id. An id outside 1..50 matches no case and reaches the final return.
    switch(internalId) {
      case  LAYOUT_ACTIVITYACCOUNTSETTINGS: {
        // Calling equals on the literal copes with any tag object: a non-String tag or a different
        // string gives false rather than an exception. Only the exact "_0" form is accepted; for
        // example, "layout/activity_account_settings_1" fails this test and takes the throw below.
        if ("layout/activity_account_settings_0".equals(tag)) {
          // The view passed in becomes the binding's root. One constructor call per case means
          // every successful lookup creates a new binding object; nothing is cached in this class.
          return new AppBarActivityBinding(component, view);
        }
        // A mismatch means the root view carries a tag for some layout other than the resource id
        // the caller asked for. The message names the expected layout and appends the received
        // tag's string form, so the two can be compared.
        throw new IllegalArgumentException("The tag for activity_account_settings is invalid. Received: " + tag);
      }
      // Every following case repeats the same steps: compare the tag, construct the binding,
      // otherwise throw with the layout name. Only the constant, the tag literal and the binding
      // class differ between them.
      case  LAYOUT_ACTIVITYADDTAG: {
        if ("layout/activity_add_tag_0".equals(tag)) {
          return new TagEditBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_add_tag is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCOUNTRYSELECTION: {
        if ("layout/activity_country_selection_0".equals(tag)) {
          return new CountrySearchBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_country_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYEDITPROFILE: {
        if ("layout/activity_edit_profile_0".equals(tag)) {
          // activity_edit_profile (id 4) and fragment_edit_profile (id 83) are different layouts
          // handled in different methods. This case returns ToolbarLayoutBinding; the other
          // returns EditProfileBinding2.
          return new ToolbarLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACEBOOKALBUMS: {
        if ("layout/activity_facebook_albums_0".equals(tag)) {
          return new FacebookAlbumsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_facebook_albums is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFACEBOOKPHOTOS: {
        if ("layout/activity_facebook_photos_0".equals(tag)) {
          return new FacebookPhotosBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_facebook_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDPROFILE: {
        if ("layout/activity_feed_profile_0".equals(tag)) {
          return new MeetCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feed_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFEEDBACK: {
        if ("layout/activity_feedback_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYFILTER: {
        if ("layout/activity_filter_0".equals(tag)) {
          return new ToolbarCoordinatorBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_filter is invalid. Received: " + tag);
      }
      // Traced through: getDataBinder(component, view, R.layout.activity_forgot_password) reads 10
      // from the table, and (10 - 1) / 50 = 0 sends it here. With the tag
      // "layout/activity_forgot_password_0" the call returns a FrameLayoutBindingImpl.
      case  LAYOUT_ACTIVITYFORGOTPASSWORD: {
        if ("layout/activity_forgot_password_0".equals(tag)) {
          return new FrameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGDPR: {
        if ("layout/activity_gdpr_0".equals(tag)) {
          return new AppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_gdpr is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYGETCOINS: {
        if ("layout/activity_get_coins_0".equals(tag)) {
          return new CoinStoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYIMAGEDETAILVIEW: {
        if ("layout/activity_image_detail_view_0".equals(tag)) {
          return new ImageLoadingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_detail_view is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOXBLOCKEDUSERS: {
        if ("layout/activity_inbox_blocked_users_0".equals(tag)) {
          return new BannerAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINBOXCONVERSATION: {
        if ("layout/activity_inbox_conversation_0".equals(tag)) {
          return new ProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_inbox_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINPUTLOCATION: {
        if ("layout/activity_input_location_0".equals(tag)) {
          return new MainToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_input_location is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYINVITEFRIEND: {
        if ("layout/activity_invite_friend_0".equals(tag)) {
          return new ShareLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_invite_friend is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYITEMSSELECTION: {
        if ("layout/activity_items_selection_0".equals(tag)) {
          return new AppBarContentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_items_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGESELECTION: {
        if ("layout/activity_language_selection_0".equals(tag)) {
          return new LanguageListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language_selection is invalid. Received: " + tag);
      }
      // The binding class is chosen per case, not derived from the layout name. This case returns
      // FrameLayoutBinding, a different class from the FrameLayoutBindingImpl of id 10, so a
      // change to one of these cases leaves the other untouched.
      case  LAYOUT_ACTIVITYLOGIN: {
        if ("layout/activity_login_0".equals(tag)) {
          return new FrameLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMEDIAVIEWER: {
        if ("layout/activity_media_viewer_0".equals(tag)) {
          return new PostVideoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_media_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYFANS: {
        if ("layout/activity_my_fans_0".equals(tag)) {
          return new FeedbackFragmentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_fans is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYPROFILE: {
        if ("layout/activity_my_profile_0".equals(tag)) {
          return new ActivityTabLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMYVIEWPROFILE: {
        if ("layout/activity_my_view_profile_0".equals(tag)) {
          return new ProfileCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_my_view_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNOTIFICATIONS: {
        if ("layout/activity_notifications_0".equals(tag)) {
          return new MarkAsReadBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPEOPLEILIKED: {
        if ("layout/activity_people_i_liked_0".equals(tag)) {
          return new CoordinatorToolbarBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_people_i_liked is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPHOTOVIEWER: {
        if ("layout/activity_photo_viewer_0".equals(tag)) {
          return new TitledIconBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_photo_viewer is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLACESEARCH: {
        if ("layout/activity_place_search_0".equals(tag)) {
          return new FrameBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_place_search is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPLUS: {
        if ("layout/activity_plus_0".equals(tag)) {
          return new PremiumBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_plus is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPREVIEWMEDIA: {
        if ("layout/activity_preview_media_0".equals(tag)) {
          return new SingleFrameBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_preview_media is invalid. Received: " + tag);
      }
      // The tag literal, the layout name in the error message and the sKeys key for this layout
      // all spell activity_privacy_policy. Renaming the layout means changing all three together
      // with the R.layout reference in both static blocks.
      case  LAYOUT_ACTIVITYPRIVACYPOLICY: {
        if ("layout/activity_privacy_policy_0".equals(tag)) {
          return new WebContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_privacy_policy is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYPUSHNOTIFICATIONCONFIG: {
        if ("layout/activity_push_notification_config_0".equals(tag)) {
          return new AppBarContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_push_notification_config is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRANDOMREWARD: {
        if ("layout/activity_random_reward_0".equals(tag)) {
          return new ToolbarCoordinatorBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_random_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYRESETPASSWORD: {
        if ("layout/activity_reset_password_0".equals(tag)) {
          return new SingleFrameBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_reset_password is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYREVIEWUS: {
        if ("layout/activity_review_us_0".equals(tag)) {
          return new ScreenshotReviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_review_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNUP: {
        if ("layout/activity_sign_up_0".equals(tag)) {
          return new ActivityLoginOptionsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_sign_up is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSIGNUPINFO: {
        if ("layout/activity_signup_info_0".equals(tag)) {
          return new ContentLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_signup_info is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPLASHSCREEN: {
        if ("layout/activity_splash_screen_0".equals(tag)) {
          return new SplashScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_splash_screen is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTERMCONDITIONS: {
        if ("layout/activity_term_conditions_0".equals(tag)) {
          return new WebTermsDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_term_conditions is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYTUTORIAL: {
        if ("layout/activity_tutorial_0".equals(tag)) {
          return new CoordinatorAppBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYACCOUNT: {
        if ("layout/activity_verify_account_0".equals(tag)) {
          return new VerifyMethodDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_account is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYVERIFYPHOTO: {
        if ("layout/activity_verify_photo_0".equals(tag)) {
          return new AppBarTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWEBVIEWDIALOG: {
        if ("layout/activity_web_view_dialog_0".equals(tag)) {
          return new AppBarContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_web_view_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYWHOVIEWEDME: {
        if ("layout/activity_who_viewed_me_0".equals(tag)) {
          return new TitledContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_who_viewed_me is invalid. Received: " + tag);
      }
      // Id 45 belongs to this first method even though the cases around it switch from activity_
      // names to dialog_ names; placement follows the number alone.
      case  LAYOUT_APPBARMAIN: {
        if ("layout/app_bar_main_0".equals(tag)) {
          return new MyFansBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for app_bar_main is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCHANGEPASSWORDSUCCESS: {
        if ("layout/dialog_change_password_success_0".equals(tag)) {
          return new MessageDialogBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_change_password_success is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCOMMONERRORLAYOUT: {
        if ("layout/dialog_common_error_layout_0".equals(tag)) {
          return new WarningDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_common_error_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGCONFIRM: {
        if ("layout/dialog_confirm_0".equals(tag)) {
          return new SimpleDialogBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGDELETEACCOUNT: {
        if ("layout/dialog_delete_account_0".equals(tag)) {
          return new DialogWarningBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_delete_account is invalid. Received: " + tag);
      }
      // Id 50 is the last case this method can receive. A case for id 51 placed in this switch
      // would never run, because getDataBinder sends 51 to internalGetViewDataBinding1.
      case  LAYOUT_DIALOGFLAGOPTION: {
        if ("layout/dialog_flag_option_0".equals(tag)) {
          return new ReportBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_flag_option is invalid. Received: " + tag);
      }
    }
    // Every id from 1 to 50 has a case above, so getDataBinder never reaches this line. It only
    // answers a direct call with an id outside the block.
    return null;
  }

  /**
   * Same contract as internalGetViewDataBinding0, for ids 51 to 100. The tag is compared by exact
   * string equality, and a mismatch throws IllegalArgumentException naming the expected layout.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only ids for which (id - 1) / 50 equals 1 arrive here from getDataBinder; any other id falls
    // through to the final null.
    switch(internalId) {
      // Id 51 is the first case of the second block: (51 - 1) / 50 = 1.
      case  LAYOUT_DIALOGFLASHMESSAGEPREVIEW: {
        if ("layout/dialog_flash_message_preview_0".equals(tag)) {
          return new MediaMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_flash_message_preview is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGFREECHATCONFIRM: {
        if ("layout/dialog_free_chat_confirm_0".equals(tag)) {
          return new ConfirmDialogBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_free_chat_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGGETCOINS: {
        if ("layout/dialog_get_coins_0".equals(tag)) {
          return new RewardCoinBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGHOWTOTAKESCREENSHOT: {
        if ("layout/dialog_how_to_take_screenshot_0".equals(tag)) {
          return new MessageDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_how_to_take_screenshot is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLUCKYSPIN: {
        if ("layout/dialog_lucky_spin_0".equals(tag)) {
          return new SpinWheelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_lucky_spin is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGLUCKYSPINCLAIM: {
        if ("layout/dialog_lucky_spin_claim_0".equals(tag)) {
          return new RewardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_lucky_spin_claim is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMATCHING: {
        if ("layout/dialog_matching_0".equals(tag)) {
          return new MatchDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGMULTISAYHI: {
        if ("layout/dialog_multi_say_hi_0".equals(tag)) {
          return new MultiSayHiDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_multi_say_hi is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGPHOTOSVIEWPAGER: {
        if ("layout/dialog_photos_viewpager_0".equals(tag)) {
          return new PhotosPagerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_photos_viewpager is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGRANDOMOFFERDISCOUNTEXPIRED: {
        if ("layout/dialog_random_offer_discount_expired_0".equals(tag)) {
          return new TitleOkDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_random_offer_discount_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREMINDINFO: {
        if ("layout/dialog_remind_info_0".equals(tag)) {
          return new AskAgainDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_remind_info is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREABOUT: {
        if ("layout/dialog_require_about_0".equals(tag)) {
          return new DialogRequireAboutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_about is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREEDUCATION: {
        if ("layout/dialog_require_education_0".equals(tag)) {
          return new EducationDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_education is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREEMAIL: {
        if ("layout/dialog_require_email_0".equals(tag)) {
          return new EmailInputDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_email is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREQUIREOCCUPATION: {
        if ("layout/dialog_require_occupation_0".equals(tag)) {
          return new OccupationInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_require_occupation is invalid. Received: " + tag);
      }
      // Traced through: dialog_retry maps to 66, and (66 - 1) / 50 = 1 makes getDataBinder call
      // this method. With the tag "layout/dialog_retry_0" it returns ErrorDialogBinding; with any
      // other tag it throws.
      case  LAYOUT_DIALOGRETRY: {
        if ("layout/dialog_retry_0".equals(tag)) {
          return new ErrorDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGREWARDEDVIDEOOUTOFCOINS: {
        if ("layout/dialog_rewarded_video_outofcoins_0".equals(tag)) {
          return new WatchNowDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_rewarded_video_outofcoins is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSALEEVENTCAMPAIGN: {
        if ("layout/dialog_sale_event_campaign_0".equals(tag)) {
          return new SaleEventBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_sale_event_campaign is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSAYHICONFIRM: {
        if ("layout/dialog_say_hi_confirm_0".equals(tag)) {
          return new MessageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_say_hi_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGSAYHIREWARD: {
        if ("layout/dialog_say_hi_reward_0".equals(tag)) {
          return new SimpleDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_say_hi_reward is invalid. Received: " + tag);
      }
      // The class returned need not track the tag: dialog_simple yields SimpleDialogBindingImpl,
      // dialog_say_hi_reward above yields SimpleDialogBinding, and dialog_confirm in the first
      // block yields SimpleDialogBinding3.
      case  LAYOUT_DIALOGSIMPLE: {
        if ("layout/dialog_simple_0".equals(tag)) {
          return new SimpleDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_simple is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGTESTMODE: {
        if ("layout/dialog_test_mode_0".equals(tag)) {
          return new CloseContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_test_mode is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGUNDERMAINTENANCE: {
        if ("layout/dialog_under_maintenance_0".equals(tag)) {
          return new MaintenanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_under_maintenance is invalid. Received: " + tag);
      }
      case  LAYOUT_FORGOTEMAILSENTDIALOG: {
        if ("layout/forgot_email_sent_dialog_0".equals(tag)) {
          return new ImageDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for forgot_email_sent_dialog is invalid. Received: " + tag);
      }
      // Id 75 sits mid-block; (75 - 1) / 50 = 1, so fragment_account_settings is handled here even
      // though it is not the first fragment_ layout by position in any other sense.
      case  LAYOUT_FRAGMENTACCOUNTSETTINGS: {
        if ("layout/fragment_account_settings_0".equals(tag)) {
          return new FragmentAccountSettingsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTADOVERLAYDIALOG: {
        if ("layout/fragment_ad_overlay_dialog_0".equals(tag)) {
          return new AdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_ad_overlay_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERA: {
        if ("layout/fragment_camera_0".equals(tag)) {
          return new CameraScreenBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCAMERAVERIFYPHOTO: {
        if ("layout/fragment_camera_verify_photo_0".equals(tag)) {
          return new CameraCaptureBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_camera_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCHANGEPASSWORD: {
        if ("layout/fragment_change_password_0".equals(tag)) {
          return new ChangePasswordBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_change_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSBADFEEDBACK: {
        if ("layout/fragment_cs_bad_feedback_0".equals(tag)) {
          return new ConfirmDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_bad_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSFEEDBACK: {
        if ("layout/fragment_cs_feedback_0".equals(tag)) {
          return new ConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCSHAPPYFEEDBACK: {
        if ("layout/fragment_cs_happy_feedback_0".equals(tag)) {
          return new ConfirmDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_cs_happy_feedback is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITPROFILE: {
        if ("layout/fragment_edit_profile_0".equals(tag)) {
          return new EditProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDMEDIA: {
        if ("layout/fragment_feed_media_0".equals(tag)) {
          return new FeedMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_media is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDMUTIMEDIA: {
        if ("layout/fragment_feed_muti_media_0".equals(tag)) {
          return new HorizontalContentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_muti_media is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFEEDPROFILEINFODIALOG: {
        if ("layout/fragment_feed_profile_info_dialog_0".equals(tag)) {
          return new ProfileDetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feed_profile_info_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFORGOTPASSWORD: {
        if ("layout/fragment_forgot_password_0".equals(tag)) {
          return new EditEmailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_forgot_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTFULLSCREENFEATUREDPHOTOS: {
        if ("layout/fragment_fullscreen_featured_photos_0".equals(tag)) {
          return new MultiSelectBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_fullscreen_featured_photos is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOX: {
        if ("layout/fragment_inbox_0".equals(tag)) {
          return new MainTabsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXBLOCKEDUSERS: {
        if ("layout/fragment_inbox_blocked_users_0".equals(tag)) {
          return new BlockedUsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_blocked_users is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXCHARM: {
        if ("layout/fragment_inbox_charm_0".equals(tag)) {
          return new MessagesEmptyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_charm is invalid. Received: " + tag);
      }
      // fragment_inbox_conversation (92) and fragment_inbox_conversations (93) are distinct cases
      // with tags that differ by one letter. They build ChatBinding and
      // InboxConversationsBindingImpl respectively.
      case  LAYOUT_FRAGMENTINBOXCONVERSATION: {
        if ("layout/fragment_inbox_conversation_0".equals(tag)) {
          return new ChatBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_conversation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINBOXCONVERSATIONS: {
        if ("layout/fragment_inbox_conversations_0".equals(tag)) {
          return new InboxConversationsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_inbox_conversations is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINPUTLOCATION: {
        if ("layout/fragment_input_location_0".equals(tag)) {
          return new LocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_input_location is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTITEMSSELECTION: {
        if ("layout/fragment_items_selection_0".equals(tag)) {
          return new ListViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_items_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOCATIONENABLEDIALOG: {
        if ("layout/fragment_location_enable_dialog_0".equals(tag)) {
          return new LocationPermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_location_enable_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGIN: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new EditEmailPasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      // The tag test is whole-string equality, so "layout/fragment_me_0" cannot match the
      // fragment_meet case or the reverse, even though one name is a prefix of the other.
      case  LAYOUT_FRAGMENTME: {
        if ("layout/fragment_me_0".equals(tag)) {
          return new ProfileBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_me is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMEET: {
        if ("layout/fragment_meet_0".equals(tag)) {
          return new BlurryProfileTabsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_meet is invalid. Received: " + tag);
      }
      // Id 100 closes the second block; (100 - 1) / 50 = 1.
      case  LAYOUT_FRAGMENTMYMEDIA: {
        if ("layout/fragment_my_media_0".equals(tag)) {
          return new VideoPlayerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_media is invalid. Received: " + tag);
      }
    }
    // Every id from 51 to 100 has a case above, so getDataBinder never reaches this line.
    return null;
  }

  /**
   * Same contract for ids 101 to 150. The tag must be the exact "layout/<name>_0" string of the
   * layout that the id came from.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only ids whose block index (id - 1) / 50 is 2 come here from getDataBinder.
    switch(internalId) {
      // Id 101: (101 - 1) / 50 = 2 makes this the first case of the third block.
      case  LAYOUT_FRAGMENTMYMEDIAPROFILE: {
        if ("layout/fragment_my_media_profile_0".equals(tag)) {
          return new MediaItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_media_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYPROFILE: {
        if ("layout/fragment_my_profile_0".equals(tag)) {
          return new ProfileMediaBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_my_profile is invalid. Received: " + tag);
      }
      // fragment_name_age_selection returns EditProfileBindingImpl, while fragment_edit_profile in
      // the previous block returns EditProfileBinding2. They are two separate classes, and each
      // case constructs only its own.
      case  LAYOUT_FRAGMENTNAMEAGESELECTION: {
        if ("layout/fragment_name_age_selection_0".equals(tag)) {
          return new EditProfileBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_name_age_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATION: {
        if ("layout/fragment_notification_0".equals(tag)) {
          return new NotificationItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notification is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNOTIFICATIONS: {
        if ("layout/fragment_notifications_0".equals(tag)) {
          return new NotificationsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_notifications is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPHOTOREVIEW: {
        if ("layout/fragment_photo_review_0".equals(tag)) {
          return new AudioAutoDeleteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_photo_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPLACESEARCH: {
        if ("layout/fragment_place_search_0".equals(tag)) {
          return new PlaceSearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_place_search is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPROFILEINFODIALOG: {
        if ("layout/fragment_profile_info_dialog_0".equals(tag)) {
          return new ProfileDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_profile_info_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTPUSHNOTIFICATIONCONFIG: {
        if ("layout/fragment_push_notification_config_0".equals(tag)) {
          return new NotificationSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_push_notification_config is invalid. Received: " + tag);
      }
      // fragment_random_reward (110) builds ChatItemBindingImpl, and view_notification_item (168)
      // in the last block builds ChatItemBindingImpl2. Each case constructs only its own class.
      case  LAYOUT_FRAGMENTRANDOMREWARD: {
        if ("layout/fragment_random_reward_0".equals(tag)) {
          return new ChatItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_random_reward is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTRELIGIONSERIOUSNESSSELECTION: {
        if ("layout/fragment_religion_seriousness_selection_0".equals(tag)) {
          return new ReligionListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_religion_seriousness_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSETPASSWORD: {
        if ("layout/fragment_set_password_0".equals(tag)) {
          return new ChangeCredentialsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_set_password is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSHOWMEFILTER: {
        if ("layout/fragment_show_me_filter_0".equals(tag)) {
          return new DiscoverSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_show_me_filter is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSIGNUPINFO: {
        if ("layout/fragment_signup_info_0".equals(tag)) {
          return new ChangePasswordBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup_info is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUNLOCKSUCCESS: {
        if ("layout/fragment_unlock_success_0".equals(tag)) {
          return new UnlockSuccessBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_unlock_success is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTUPLOADPHOTODIALOG: {
        if ("layout/fragment_upload_photo_dialog_0".equals(tag)) {
          return new UploadPhotoDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_upload_photo_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVERIFYPHOTO: {
        if ("layout/fragment_verify_photo_0".equals(tag)) {
          return new VerifyPhotoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_verify_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTVIDEOREVIEW: {
        if ("layout/fragment_video_review_0".equals(tag)) {
          return new VideoPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_review is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWEBVIEW: {
        if ("layout/fragment_webview_0".equals(tag)) {
          return new WebViewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_webview is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTWHOONLINE: {
        if ("layout/fragment_who_online_0".equals(tag)) {
          return new FeedBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_who_online is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSUGGESTTAGLAYOUT: {
        if ("layout/item_suggest_tag_layout_0".equals(tag)) {
          return new TagBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_suggest_tag_layout is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTBLURRYUNPUBLICPROFILE: {
        if ("layout/layout_blurry_unpublic_profile_0".equals(tag)) {
          return new PublicProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_blurry_unpublic_profile is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTICEBREAKITEM: {
        if ("layout/layout_ice_break_item_0".equals(tag)) {
          return new TextMessageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_ice_break_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXMATCHING: {
        if ("layout/layout_inbox_matching_0".equals(tag)) {
          return new UserHeartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_matching is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINBOXREMINDED: {
        if ("layout/layout_inbox_reminded_0".equals(tag)) {
          return new ReminderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_inbox_reminded is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTLOGOUTCONFIRM: {
        if ("layout/layout_logout_confirm_0".equals(tag)) {
          return new OkCancelDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_logout_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEDIAITEM: {
        if ("layout/layout_media_item_0".equals(tag)) {
          return new VideoThumbBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_media_item is invalid. Received: " + tag);
      }
      // Traced through: layout_meet_new maps to 128, and (128 - 1) / 50 = 2 selects this method.
      // The tag "layout/layout_meet_new_0" then yields SwipeCardsBindingImpl.
      case  LAYOUT_LAYOUTMEETNEW: {
        if ("layout/layout_meet_new_0".equals(tag)) {
          return new SwipeCardsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_meet_new is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEETNEWITEM: {
        if ("layout/layout_meet_new_item_0".equals(tag)) {
          return new VideoPlayerBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_meet_new_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMEETNEWTUTORIAL: {
        if ("layout/layout_meet_new_tutorial_0".equals(tag)) {
          return new CardPhotoBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_meet_new_tutorial is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMODEITEM: {
        if ("layout/layout_mode_item_0".equals(tag)) {
          return new SimpleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_mode_item is invalid. Received: " + tag);
      }
      // Three native-ad layouts (132, 133, 134) build three different binding classes:
      // NativeAdBinding2, NativeAdCardBindingImpl and NativeAdBinding5.
      case  LAYOUT_LAYOUTNATIVEADINBOX: {
        if ("layout/layout_native_ad_inbox_0".equals(tag)) {
          return new NativeAdBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_inbox is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEADMEET: {
        if ("layout/layout_native_ad_meet_0".equals(tag)) {
          return new NativeAdCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_meet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNATIVEADPROFILEFULL: {
        if ("layout/layout_native_ad_profile_full_0".equals(tag)) {
          return new NativeAdBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_native_ad_profile_full is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNEWFACEITEM: {
        if ("layout/layout_newface_item_0".equals(tag)) {
          return new ProfileImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_newface_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAEXPIRED: {
        if ("layout/layout_pa_expired_0".equals(tag)) {
          return new ExpiredFeedbackBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pa_expired is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAPACKAGE: {
        if ("layout/layout_pa_package_0".equals(tag)) {
          return new PackageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pa_package is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPAPACKAGESALE: {
        if ("layout/layout_pa_package_sale_0".equals(tag)) {
          return new PackagePriceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pa_package_sale is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPARETRY: {
        if ("layout/layout_pa_retry_0".equals(tag)) {
          return new RetryPromptBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pa_retry is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSALEEVENTCAMPAIGNCARD: {
        if ("layout/layout_sale_event_campaign_card_0".equals(tag)) {
          return new SaleEventBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_sale_event_campaign_card is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSETPASSWORDCONFIRM: {
        if ("layout/layout_set_password_confirm_0".equals(tag)) {
          return new DialogConfirmBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_set_password_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSUCCESSFULLYPURCHASEPADIALOG: {
        if ("layout/layout_successfully_purchase_pa_dialog_0".equals(tag)) {
          return new LogoutDialogBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_successfully_purchase_pa_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTUPGRADEPALOOKINGFORCOUNTRIES: {
        if ("layout/layout_upgrade_pa_looking_for_countries_0".equals(tag)) {
          return new ConfirmationDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_upgrade_pa_looking_for_countries is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOFEED: {
        if ("layout/layout_video_feed_0".equals(tag)) {
          return new VideoThumbnailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_video_feed is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTVIDEOSFRAGMENT: {
        if ("layout/layout_videos_fragment_0".equals(tag)) {
          return new ProfileBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_videos_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_MEETSKELETONVIEW: {
        if ("layout/meet_skeleton_view_0".equals(tag)) {
          return new FeedItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for meet_skeleton_view is invalid. Received: " + tag);
      }
      case  LAYOUT_PHOTOFRAGMENT: {
        if ("layout/photo_fragment_0".equals(tag)) {
          return new PhotoGalleryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for photo_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_TOPSHEETDIALOG: {
        if ("layout/top_sheet_dialog_0".equals(tag)) {
          return new TopSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for top_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_TWCHECKABLECOUNTRYITEM: {
        if ("layout/tw_checkable_country_item_0".equals(tag)) {
          return new CountryItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for tw_checkable_country_item is invalid. Received: " + tag);
      }
      // Id 150 is the last case of the third block; (150 - 1) / 50 = 2.
      case  LAYOUT_VIEWAPPBARLAYOUT: {
        if ("layout/view_app_bar_layout_0".equals(tag)) {
          return new AppBarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_app_bar_layout is invalid. Received: " + tag);
      }
    }
    // Every id from 101 to 150 has a case above, so getDataBinder never reaches this line.
    return null;
  }

  /**
   * Same contract for ids 151 to 181, the only partly filled block. New layouts that sort after
   * view_tag_token can take ids up to 200 and still belong here.
   */
  private final ViewDataBinding internalGetViewDataBinding3(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // Only ids whose block index (id - 1) / 50 is 3 come here from getDataBinder.
    switch(internalId) {
      // Id 151: (151 - 1) / 50 = 3 makes this the first case of the fourth block.
      case  LAYOUT_VIEWBLOCKEDUSERITEM: {
        if ("layout/view_blocked_user_item_0".equals(tag)) {
          return new BlockedUserItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_blocked_user_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCHARMITEM: {
        if ("layout/view_charm_item_0".equals(tag)) {
          return new FriendMessageItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_charm_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONTENTMAIN: {
        if ("layout/view_content_main_0".equals(tag)) {
          return new MainActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_content_main is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWCONVERSATIONITEM: {
        if ("layout/view_conversation_item_0".equals(tag)) {
          return new ConversationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_conversation_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFACEBOOKALBUMITEM: {
        if ("layout/view_facebook_album_item_0".equals(tag)) {
          return new AlbumItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_facebook_album_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFACEBOOKPHOTOITEM: {
        if ("layout/view_facebook_photo_item_0".equals(tag)) {
          return new PhotoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_facebook_photo_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDFOOTER: {
        if ("layout/view_feed_footer_0".equals(tag)) {
          return new ExpandableTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_footer is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDNOVIDEO: {
        if ("layout/view_feed_no_video_0".equals(tag)) {
          return new VideoMatchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_no_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDPHOTO: {
        if ("layout/view_feed_photo_0".equals(tag)) {
          return new MatchCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_photo is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWFEEDVIDEO: {
        if ("layout/view_feed_video_0".equals(tag)) {
          return new MatchVideoItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feed_video is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGDPR: {
        if ("layout/view_gdpr_0".equals(tag)) {
          // Traced through: view_gdpr maps to 161, and (161 - 1) / 50 = 3 selects this method. The
          // tag "layout/view_gdpr_0" then yields AcceptTermsBinding.
          return new AcceptTermsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_gdpr is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWGETCOINS: {
        if ("layout/view_get_coins_0".equals(tag)) {
          return new CoinsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_get_coins is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXTABHIS: {
        if ("layout/view_inbox_tab_his_0".equals(tag)) {
          return new HiItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_tab_his is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINBOXTABMESSAGES: {
        if ("layout/view_inbox_tab_messages_0".equals(tag)) {
          return new MessagesBadgeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_inbox_tab_messages is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWINTRODUCEDESCRIPTION: {
        if ("layout/view_introduce_description_0".equals(tag)) {
          return new IntroductionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_introduce_description is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWLINKACCOUNTPAGERITEM: {
        if ("layout/view_link_account_pager_item_0".equals(tag)) {
          return new ContentItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_link_account_pager_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWMEDIAPOPUPMENUWINDOW: {
        if ("layout/view_media_popup_menu_window_0".equals(tag)) {
          return new MediaPopupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_media_popup_menu_window is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTIFICATIONITEM: {
        if ("layout/view_notification_item_0".equals(tag)) {
          return new ChatItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notification_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWNOTIFICATIONSALEEVENTITEM: {
        if ("layout/view_notification_sale_event_item_0".equals(tag)) {
          return new SaleEventBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_notification_sale_event_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLACEDETAIL: {
        if ("layout/view_place_detail_0".equals(tag)) {
          return new PlaceItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_place_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLUSBENEFITITEM: {
        if ("layout/view_plus_benefit_item_0".equals(tag)) {
          return new TutorialItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_plus_benefit_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPLUSSUBSCRIPTIONITEM: {
        if ("layout/view_plus_subscription_item_0".equals(tag)) {
          return new PriceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_plus_subscription_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPOWERACCOUNT: {
        if ("layout/view_power_account_0".equals(tag)) {
          return new PowerAccountDescBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_power_account is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPROFILEITEM: {
        if ("layout/view_profile_item_0".equals(tag)) {
          return new PhotoCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_profile_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASEITEM: {
        if ("layout/view_purchase_item_0".equals(tag)) {
          return new CoinPriceItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWPURCHASEITEMDIALOG: {
        if ("layout/view_purchase_item_dialog_0".equals(tag)) {
          return new CoinItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_purchase_item_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSALEEVENTCAMPAIGNFEATUREITEM: {
        if ("layout/view_sale_event_campaign_feature_item_0".equals(tag)) {
          return new FeatureItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sale_event_campaign_feature_item is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSAYHIITEM: {
        if ("layout/view_sayhi_item_0".equals(tag)) {
          return new SwipeItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_sayhi_item is invalid. Received: " + tag);
      }
      // view_suggest_tag_token (179) and view_tag_token (181) build TagItemBindingImpl and
      // TagItemBindingImpl2, two distinct classes, and their tags differ only in the "suggest_"
      // part.
      case  LAYOUT_VIEWSUGGESTTAGTOKEN: {
        if ("layout/view_suggest_tag_token_0".equals(tag)) {
          return new TagItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_suggest_tag_token is invalid. Received: " + tag);
      }
      case  LAYOUT_VIEWSYSTEMMESSAGEITEM: {
        if ("layout/view_system_message_item_0".equals(tag)) {
          return new MessageItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_system_message_item is invalid. Received: " + tag);
      }
      // Id 181 is the last case of the last block. Adding id 182 here, together with its constant
      // and both table entries, needs no change to getDataBinder's dispatch.
      case  LAYOUT_VIEWTAGTOKEN: {
        if ("layout/view_tag_token_0".equals(tag)) {
          return new TagItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_tag_token is invalid. Received: " + tag);
      }
    }
    // Every id from 151 to 181 has a case above, so getDataBinder never reaches this line.
    return null;
  }

  /**
   * Reports the mappers this one depends on, so the data binding library can also ask them for
   * layouts these tables do not list. A new list and new mapper instances are created on every
   * call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity 4 matches the four adds below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(4);
    // The first entry is the data binding library's own base-adapters mapper. The other three are
    // written with fully qualified names because they share the simple name DataBinderMapperImpl
    // with this class.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.mingle.global.DataBinderMapperImpl());
    result.add(new com.mingle.inbox.DataBinderMapperImpl());
    result.add(new com.mingle.sticker.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves layoutId to its dense id, insists that the root view has a tag, and hands off to the
   * switch method for the id's block. It returns null when layoutId is not in this table. It
   * throws RuntimeException when the view has no tag, and IllegalArgumentException from the switch
   * method when the tag belongs to another layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout not put into the table reads back as 0, which is how a layout from another module
    // or an unrelated resource id ends in null below.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // The test against 0 works because the ids start at 1. Giving a layout the constant 0 would
    // make it look absent and return null.
    if(localizedLayoutId > 0) {
      // The tag is read once and passed down, so the case's string comparison sees the same object
      // that passed the null check.
      final Object tag = view.getTag();
      // Thanks to this null check, the switch methods do not receive a null tag from here. Without
      // it, the literal equals test would still be false, and the caller would get
      // IllegalArgumentException with "Received: null" instead of this message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in groups of 50 per lookup method.
      switch((localizedLayoutId - 1) / 50) {
        // For ids 1 to 50, (id - 1) / 50 is 0; for example, 1 gives 0 and 50 gives 49 / 50 = 0.
        // Subtracting 1 is what keeps 50 in the first block, since 50 / 50 would be 1.
        case 0: {
          // Passes the already-read tag along with the dense id, not the resource id, because the
          // switch labels are the dense constants.
          return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
        }
        // Ids 51 to 100 land here: 50 / 50 = 1 and 99 / 50 = 1.
        case 1: {
          return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
        }
        // Ids 101 to 150 land here: 100 / 50 = 2 and 149 / 50 = 2.
        case 2: {
          return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
        }
        // Ids 151 to 200 would land here; the table currently uses up to 181. A block index of 4
        // or more matches no case and falls to the null return, so id 201 would need another case
        // in this switch.
        case 3: {
          return internalGetViewDataBinding3(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Null for layouts not in this table and for any block index without a case.
    return null;
  }

  /**
   * Variant for layouts inflated as several root views. Every path returns null or throws. For a
   * layout in this table it first throws if the first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns before the lookup, which also guarantees that views[0] below
    // exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table and same "0 means unknown" rule as the single-view method.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; later views in the array are not read.
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached for unknown layouts and for known layouts whose first view is tagged.
    return null;
  }

  /**
   * Turns a binding property id into its name. Id 0 is the data binding library's "_all" entry,
   * which stands for every property at once.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // Every id other than 0 yields null from this mapper.
    return localId == 0 ? "_all" : null;
  }

  /**
   * Inverse of the tag strings the switch cases test. For example, "layout/dialog_simple_0"
   * returns R.layout.dialog_simple, while "layout/dialog_simple" without the "_0" suffix returns
   * 0. The key must match exactly.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning early keeps a null tag from touching InnerLayoutIdLookup at all, so its map is not
    // built for a call that could not match.
    if (tag == null) {
      return 0;
    }
    // The first access to InnerLayoutIdLookup.sKeys triggers that class's static initializer. The
    // string map is therefore built on the first non-null call here, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // An unknown tag gives 0, the same "not found" value the sparse table uses. The null check is
    // needed before unboxing, because unboxing a null Integer would throw.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holds the tag-to-layout map in its own class. Java initializes a nested class on its first
   * active use, so the 181 string entries are built only when getLayoutId first needs them.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Sized for the 181 entries below. The values are R.layout resource ids, not the dense
     * constants, so this map bypasses the block numbering entirely.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(181);

    static {
      // Each key must be exactly the literal the matching switch case compares against. A typo
      // here makes getLayoutId return 0 for that tag while getDataBinder keeps working, and a typo
      // in the case does the reverse.
      sKeys.put("layout/activity_account_settings_0", R.layout.activity_account_settings);
      sKeys.put("layout/activity_add_tag_0", R.layout.activity_add_tag);
      sKeys.put("layout/activity_country_selection_0", R.layout.activity_country_selection);
      sKeys.put("layout/activity_edit_profile_0", R.layout.activity_edit_profile);
      sKeys.put("layout/activity_facebook_albums_0", R.layout.activity_facebook_albums);
      sKeys.put("layout/activity_facebook_photos_0", R.layout.activity_facebook_photos);
      sKeys.put("layout/activity_feed_profile_0", R.layout.activity_feed_profile);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_filter_0", R.layout.activity_filter);
      sKeys.put("layout/activity_forgot_password_0", R.layout.activity_forgot_password);
      sKeys.put("layout/activity_gdpr_0", R.layout.activity_gdpr);
      sKeys.put("layout/activity_get_coins_0", R.layout.activity_get_coins);
      sKeys.put("layout/activity_image_detail_view_0", R.layout.activity_image_detail_view);
      sKeys.put("layout/activity_inbox_blocked_users_0", R.layout.activity_inbox_blocked_users);
      sKeys.put("layout/activity_inbox_conversation_0", R.layout.activity_inbox_conversation);
      sKeys.put("layout/activity_input_location_0", R.layout.activity_input_location);
      sKeys.put("layout/activity_invite_friend_0", R.layout.activity_invite_friend);
      sKeys.put("layout/activity_items_selection_0", R.layout.activity_items_selection);
      sKeys.put("layout/activity_language_selection_0", R.layout.activity_language_selection);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_media_viewer_0", R.layout.activity_media_viewer);
      sKeys.put("layout/activity_my_fans_0", R.layout.activity_my_fans);
      sKeys.put("layout/activity_my_profile_0", R.layout.activity_my_profile);
      sKeys.put("layout/activity_my_view_profile_0", R.layout.activity_my_view_profile);
      sKeys.put("layout/activity_notifications_0", R.layout.activity_notifications);
      sKeys.put("layout/activity_people_i_liked_0", R.layout.activity_people_i_liked);
      sKeys.put("layout/activity_photo_viewer_0", R.layout.activity_photo_viewer);
      sKeys.put("layout/activity_place_search_0", R.layout.activity_place_search);
      sKeys.put("layout/activity_plus_0", R.layout.activity_plus);
      sKeys.put("layout/activity_preview_media_0", R.layout.activity_preview_media);
      sKeys.put("layout/activity_privacy_policy_0", R.layout.activity_privacy_policy);
      sKeys.put("layout/activity_push_notification_config_0", R.layout.activity_push_notification_config);
      sKeys.put("layout/activity_random_reward_0", R.layout.activity_random_reward);
      sKeys.put("layout/activity_reset_password_0", R.layout.activity_reset_password);
      sKeys.put("layout/activity_review_us_0", R.layout.activity_review_us);
      sKeys.put("layout/activity_sign_up_0", R.layout.activity_sign_up);
      sKeys.put("layout/activity_signup_info_0", R.layout.activity_signup_info);
      sKeys.put("layout/activity_splash_screen_0", R.layout.activity_splash_screen);
      sKeys.put("layout/activity_term_conditions_0", R.layout.activity_term_conditions);
      sKeys.put("layout/activity_tutorial_0", R.layout.activity_tutorial);
      sKeys.put("layout/activity_verify_account_0", R.layout.activity_verify_account);
      sKeys.put("layout/activity_verify_photo_0", R.layout.activity_verify_photo);
      sKeys.put("layout/activity_web_view_dialog_0", R.layout.activity_web_view_dialog);
      sKeys.put("layout/activity_who_viewed_me_0", R.layout.activity_who_viewed_me);
      sKeys.put("layout/app_bar_main_0", R.layout.app_bar_main);
      sKeys.put("layout/dialog_change_password_success_0", R.layout.dialog_change_password_success);
      sKeys.put("layout/dialog_common_error_layout_0", R.layout.dialog_common_error_layout);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_delete_account_0", R.layout.dialog_delete_account);
      sKeys.put("layout/dialog_flag_option_0", R.layout.dialog_flag_option);
      // Unlike the constant numbering, the order of these puts has no effect on lookups. A hash
      // map finds keys by string, so an entry placed out of sequence still works.
      sKeys.put("layout/dialog_flash_message_preview_0", R.layout.dialog_flash_message_preview);
      sKeys.put("layout/dialog_free_chat_confirm_0", R.layout.dialog_free_chat_confirm);
      sKeys.put("layout/dialog_get_coins_0", R.layout.dialog_get_coins);
      sKeys.put("layout/dialog_how_to_take_screenshot_0", R.layout.dialog_how_to_take_screenshot);
      sKeys.put("layout/dialog_lucky_spin_0", R.layout.dialog_lucky_spin);
      sKeys.put("layout/dialog_lucky_spin_claim_0", R.layout.dialog_lucky_spin_claim);
      sKeys.put("layout/dialog_matching_0", R.layout.dialog_matching);
      sKeys.put("layout/dialog_multi_say_hi_0", R.layout.dialog_multi_say_hi);
      sKeys.put("layout/dialog_photos_viewpager_0", R.layout.dialog_photos_viewpager);
      sKeys.put("layout/dialog_random_offer_discount_expired_0", R.layout.dialog_random_offer_discount_expired);
      sKeys.put("layout/dialog_remind_info_0", R.layout.dialog_remind_info);
      sKeys.put("layout/dialog_require_about_0", R.layout.dialog_require_about);
      sKeys.put("layout/dialog_require_education_0", R.layout.dialog_require_education);
      sKeys.put("layout/dialog_require_email_0", R.layout.dialog_require_email);
      sKeys.put("layout/dialog_require_occupation_0", R.layout.dialog_require_occupation);
      sKeys.put("layout/dialog_retry_0", R.layout.dialog_retry);
      sKeys.put("layout/dialog_rewarded_video_outofcoins_0", R.layout.dialog_rewarded_video_outofcoins);
      sKeys.put("layout/dialog_sale_event_campaign_0", R.layout.dialog_sale_event_campaign);
      sKeys.put("layout/dialog_say_hi_confirm_0", R.layout.dialog_say_hi_confirm);
      sKeys.put("layout/dialog_say_hi_reward_0", R.layout.dialog_say_hi_reward);
      sKeys.put("layout/dialog_simple_0", R.layout.dialog_simple);
      sKeys.put("layout/dialog_test_mode_0", R.layout.dialog_test_mode);
      sKeys.put("layout/dialog_under_maintenance_0", R.layout.dialog_under_maintenance);
      sKeys.put("layout/forgot_email_sent_dialog_0", R.layout.forgot_email_sent_dialog);
      sKeys.put("layout/fragment_account_settings_0", R.layout.fragment_account_settings);
      sKeys.put("layout/fragment_ad_overlay_dialog_0", R.layout.fragment_ad_overlay_dialog);
      sKeys.put("layout/fragment_camera_0", R.layout.fragment_camera);
      sKeys.put("layout/fragment_camera_verify_photo_0", R.layout.fragment_camera_verify_photo);
      sKeys.put("layout/fragment_change_password_0", R.layout.fragment_change_password);
      sKeys.put("layout/fragment_cs_bad_feedback_0", R.layout.fragment_cs_bad_feedback);
      sKeys.put("layout/fragment_cs_feedback_0", R.layout.fragment_cs_feedback);
      sKeys.put("layout/fragment_cs_happy_feedback_0", R.layout.fragment_cs_happy_feedback);
      sKeys.put("layout/fragment_edit_profile_0", R.layout.fragment_edit_profile);
      sKeys.put("layout/fragment_feed_media_0", R.layout.fragment_feed_media);
      sKeys.put("layout/fragment_feed_muti_media_0", R.layout.fragment_feed_muti_media);
      sKeys.put("layout/fragment_feed_profile_info_dialog_0", R.layout.fragment_feed_profile_info_dialog);
      sKeys.put("layout/fragment_forgot_password_0", R.layout.fragment_forgot_password);
      sKeys.put("layout/fragment_fullscreen_featured_photos_0", R.layout.fragment_fullscreen_featured_photos);
      sKeys.put("layout/fragment_inbox_0", R.layout.fragment_inbox);
      sKeys.put("layout/fragment_inbox_blocked_users_0", R.layout.fragment_inbox_blocked_users);
      sKeys.put("layout/fragment_inbox_charm_0", R.layout.fragment_inbox_charm);
      sKeys.put("layout/fragment_inbox_conversation_0", R.layout.fragment_inbox_conversation);
      sKeys.put("layout/fragment_inbox_conversations_0", R.layout.fragment_inbox_conversations);
      sKeys.put("layout/fragment_input_location_0", R.layout.fragment_input_location);
      sKeys.put("layout/fragment_items_selection_0", R.layout.fragment_items_selection);
      sKeys.put("layout/fragment_location_enable_dialog_0", R.layout.fragment_location_enable_dialog);
      sKeys.put("layout/fragment_login_0", R.layout.fragment_login);
      sKeys.put("layout/fragment_me_0", R.layout.fragment_me);
      sKeys.put("layout/fragment_meet_0", R.layout.fragment_meet);
      sKeys.put("layout/fragment_my_media_0", R.layout.fragment_my_media);
      // The keys here carry no block boundary; fragment_my_media_profile sits in the third switch
      // method but is just another key in this map.
      sKeys.put("layout/fragment_my_media_profile_0", R.layout.fragment_my_media_profile);
      sKeys.put("layout/fragment_my_profile_0", R.layout.fragment_my_profile);
      sKeys.put("layout/fragment_name_age_selection_0", R.layout.fragment_name_age_selection);
      sKeys.put("layout/fragment_notification_0", R.layout.fragment_notification);
      sKeys.put("layout/fragment_notifications_0", R.layout.fragment_notifications);
      sKeys.put("layout/fragment_photo_review_0", R.layout.fragment_photo_review);
      sKeys.put("layout/fragment_place_search_0", R.layout.fragment_place_search);
      sKeys.put("layout/fragment_profile_info_dialog_0", R.layout.fragment_profile_info_dialog);
      sKeys.put("layout/fragment_push_notification_config_0", R.layout.fragment_push_notification_config);
      sKeys.put("layout/fragment_random_reward_0", R.layout.fragment_random_reward);
      sKeys.put("layout/fragment_religion_seriousness_selection_0", R.layout.fragment_religion_seriousness_selection);
      sKeys.put("layout/fragment_set_password_0", R.layout.fragment_set_password);
      sKeys.put("layout/fragment_show_me_filter_0", R.layout.fragment_show_me_filter);
      sKeys.put("layout/fragment_signup_info_0", R.layout.fragment_signup_info);
      sKeys.put("layout/fragment_unlock_success_0", R.layout.fragment_unlock_success);
      sKeys.put("layout/fragment_upload_photo_dialog_0", R.layout.fragment_upload_photo_dialog);
      sKeys.put("layout/fragment_verify_photo_0", R.layout.fragment_verify_photo);
      sKeys.put("layout/fragment_video_review_0", R.layout.fragment_video_review);
      sKeys.put("layout/fragment_webview_0", R.layout.fragment_webview);
      sKeys.put("layout/fragment_who_online_0", R.layout.fragment_who_online);
      sKeys.put("layout/item_suggest_tag_layout_0", R.layout.item_suggest_tag_layout);
      sKeys.put("layout/layout_blurry_unpublic_profile_0", R.layout.layout_blurry_unpublic_profile);
      sKeys.put("layout/layout_ice_break_item_0", R.layout.layout_ice_break_item);
      sKeys.put("layout/layout_inbox_matching_0", R.layout.layout_inbox_matching);
      sKeys.put("layout/layout_inbox_reminded_0", R.layout.layout_inbox_reminded);
      sKeys.put("layout/layout_logout_confirm_0", R.layout.layout_logout_confirm);
      sKeys.put("layout/layout_media_item_0", R.layout.layout_media_item);
      sKeys.put("layout/layout_meet_new_0", R.layout.layout_meet_new);
      sKeys.put("layout/layout_meet_new_item_0", R.layout.layout_meet_new_item);
      sKeys.put("layout/layout_meet_new_tutorial_0", R.layout.layout_meet_new_tutorial);
      sKeys.put("layout/layout_mode_item_0", R.layout.layout_mode_item);
      sKeys.put("layout/layout_native_ad_inbox_0", R.layout.layout_native_ad_inbox);
      sKeys.put("layout/layout_native_ad_meet_0", R.layout.layout_native_ad_meet);
      sKeys.put("layout/layout_native_ad_profile_full_0", R.layout.layout_native_ad_profile_full);
      sKeys.put("layout/layout_newface_item_0", R.layout.layout_newface_item);
      sKeys.put("layout/layout_pa_expired_0", R.layout.layout_pa_expired);
      sKeys.put("layout/layout_pa_package_0", R.layout.layout_pa_package);
      sKeys.put("layout/layout_pa_package_sale_0", R.layout.layout_pa_package_sale);
      sKeys.put("layout/layout_pa_retry_0", R.layout.layout_pa_retry);
      sKeys.put("layout/layout_sale_event_campaign_card_0", R.layout.layout_sale_event_campaign_card);
      sKeys.put("layout/layout_set_password_confirm_0", R.layout.layout_set_password_confirm);
      sKeys.put("layout/layout_successfully_purchase_pa_dialog_0", R.layout.layout_successfully_purchase_pa_dialog);
      sKeys.put("layout/layout_upgrade_pa_looking_for_countries_0", R.layout.layout_upgrade_pa_looking_for_countries);
      sKeys.put("layout/layout_video_feed_0", R.layout.layout_video_feed);
      sKeys.put("layout/layout_videos_fragment_0", R.layout.layout_videos_fragment);
      sKeys.put("layout/meet_skeleton_view_0", R.layout.meet_skeleton_view);
      sKeys.put("layout/photo_fragment_0", R.layout.photo_fragment);
      sKeys.put("layout/top_sheet_dialog_0", R.layout.top_sheet_dialog);
      sKeys.put("layout/tw_checkable_country_item_0", R.layout.tw_checkable_country_item);
      sKeys.put("layout/view_app_bar_layout_0", R.layout.view_app_bar_layout);
      // Keys such as "layout/view_blocked_user_item_0" share a prefix with many others. That does
      // not matter, because HashMap compares whole strings after hashing.
      sKeys.put("layout/view_blocked_user_item_0", R.layout.view_blocked_user_item);
      sKeys.put("layout/view_charm_item_0", R.layout.view_charm_item);
      sKeys.put("layout/view_content_main_0", R.layout.view_content_main);
      sKeys.put("layout/view_conversation_item_0", R.layout.view_conversation_item);
      sKeys.put("layout/view_facebook_album_item_0", R.layout.view_facebook_album_item);
      sKeys.put("layout/view_facebook_photo_item_0", R.layout.view_facebook_photo_item);
      sKeys.put("layout/view_feed_footer_0", R.layout.view_feed_footer);
      sKeys.put("layout/view_feed_no_video_0", R.layout.view_feed_no_video);
      sKeys.put("layout/view_feed_photo_0", R.layout.view_feed_photo);
      sKeys.put("layout/view_feed_video_0", R.layout.view_feed_video);
      sKeys.put("layout/view_gdpr_0", R.layout.view_gdpr);
      sKeys.put("layout/view_get_coins_0", R.layout.view_get_coins);
      sKeys.put("layout/view_inbox_tab_his_0", R.layout.view_inbox_tab_his);
      sKeys.put("layout/view_inbox_tab_messages_0", R.layout.view_inbox_tab_messages);
      sKeys.put("layout/view_introduce_description_0", R.layout.view_introduce_description);
      sKeys.put("layout/view_link_account_pager_item_0", R.layout.view_link_account_pager_item);
      sKeys.put("layout/view_media_popup_menu_window_0", R.layout.view_media_popup_menu_window);
      sKeys.put("layout/view_notification_item_0", R.layout.view_notification_item);
      sKeys.put("layout/view_notification_sale_event_item_0", R.layout.view_notification_sale_event_item);
      sKeys.put("layout/view_place_detail_0", R.layout.view_place_detail);
      sKeys.put("layout/view_plus_benefit_item_0", R.layout.view_plus_benefit_item);
      sKeys.put("layout/view_plus_subscription_item_0", R.layout.view_plus_subscription_item);
      sKeys.put("layout/view_power_account_0", R.layout.view_power_account);
      sKeys.put("layout/view_profile_item_0", R.layout.view_profile_item);
      sKeys.put("layout/view_purchase_item_0", R.layout.view_purchase_item);
      sKeys.put("layout/view_purchase_item_dialog_0", R.layout.view_purchase_item_dialog);
      sKeys.put("layout/view_sale_event_campaign_feature_item_0", R.layout.view_sale_event_campaign_feature_item);
      sKeys.put("layout/view_sayhi_item_0", R.layout.view_sayhi_item);
      sKeys.put("layout/view_suggest_tag_token_0", R.layout.view_suggest_tag_token);
      sKeys.put("layout/view_system_message_item_0", R.layout.view_system_message_item);
      // Last entry; the map now holds the same 181 layouts as INTERNAL_LAYOUT_ID_LOOKUP, reached
      // by tag string instead of by resource id.
      sKeys.put("layout/view_tag_token_0", R.layout.view_tag_token);
    }
  }
}
